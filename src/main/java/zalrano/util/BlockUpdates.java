package zalrano.util;

import net.minecraft.block.Block;
import net.minecraft.util.BlockPos;
import net.minecraft.util.EnumFacing;
import net.minecraft.world.World;

/** Block updates on the next tick, through the world's scheduled updates. */
public class BlockUpdates{
	/** block's update tick at pos, if block is still there then. */
	public static void updateLater(World world, BlockPos pos, Block block){
		world.func_175684_a(pos, block, 1);
	}
	/** An update tick for each of the six blocks around pos. */
	public static void updateNeighborsLater(World world, BlockPos pos){
		for(EnumFacing facing : EnumFacing.values()){
			BlockPos near = pos.func_177972_a(facing);
			world.func_175684_a(near, world.func_180495_p(near).func_177230_c(), 1);
		}
	}
}
