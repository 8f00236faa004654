// Stand-in for Minecraft 1.8.9 (host).
package net.minecraft.block;

import java.util.Random;

import net.minecraft.block.state.IBlockState;
import net.minecraft.init.Blocks;
import net.minecraft.util.BlockPos;
import net.minecraft.world.World;
import zalrano.partial.Hooks;

public class BlockMushroom extends BlockBush
{
	/** Now and then spreads to a spot nearby, unless five or more of it are around already. */
	@Override
	public void updateTick(World world, BlockPos pos, IBlockState state, Random rand)
	{
		Hooks.run("net.minecraft.block.BlockMushroom", "updateTick", TICK, new Object[]{this, world, pos, state, rand}, p -> {
			World w = (World)p[1];
			BlockPos at = (BlockPos)p[2];
			Random r = (Random)p[4];
			if (r.nextInt(25) != 0)
				return null;
			int room = 5;
			for (BlockPos near : BlockPos.func_177975_b(at.func_177982_a(-4, -1, -4), at.func_177982_a(4, 1, 4)))
				if (w.func_180495_p(near).func_177230_c() == this && --room <= 0)
					return null;
			BlockPos to = at.func_177982_a(r.nextInt(3) - 1, r.nextInt(2) - r.nextInt(2), r.nextInt(3) - 1);
			if (w.func_175623_d(to) && func_180671_f(w, to, func_176223_P()))
				w.func_180501_a(to, func_176223_P(), 2);
			return null;
		});
	}

	/** On mycelium, or on an opaque block in light under 13. */
	@Override
	public boolean func_180671_f(World world, BlockPos pos, IBlockState state)
	{
		Block ground = world.func_180495_p(pos.func_177977_b()).func_177230_c();
		return ground == Blocks.field_150391_bh || ground.func_149662_c() && world.func_175671_l(pos) < 13;
	}
}
