// Stand-in for Minecraft 1.8.9 (host).
package net.minecraft.block;

import java.util.Random;

import net.minecraft.block.material.Material;
import net.minecraft.block.state.IBlockState;
import net.minecraft.init.Blocks;
import net.minecraft.util.BlockPos;
import net.minecraft.world.World;
import zalrano.partial.Hooks;

public class BlockGrass extends Block
{
	/**
	 * Has no snowy property, unlike the game's grass.
	 */
	public BlockGrass()
	{
		super(new Material(true));
	}

	@Override
	public void updateTick(World world, BlockPos pos, IBlockState state, Random rand)
	{
		Hooks.run("net.minecraft.block.BlockGrass", "updateTick", TICK, new Object[]{this, world, pos, state, rand}, p -> {
			spread(this, (World)p[1], (BlockPos)p[2], (Random)p[4]);
			return null;
		});
	}

	/** Dark and covered: back to dirt; in light 9 or more: onto plain dirt nearby that has light above it. */
	static void spread(Block self, World world, BlockPos pos, Random rand)
	{
		BlockPos up = pos.func_177984_a();
		if (world.field_72995_K)
			return;
		if (world.func_175671_l(up) < 4 && world.getBlockLightOpacity(up) > 2)
			world.func_175656_a(pos, Blocks.field_150346_d.func_176223_P());
		else if (world.func_175671_l(up) >= 9)
			for (int i = 0; i < 4; i++)
			{
				BlockPos to = pos.func_177982_a(rand.nextInt(3) - 1, rand.nextInt(5) - 3, rand.nextInt(3) - 1);
				IBlockState there = world.func_180495_p(to);
				if (there.func_177230_c() == Blocks.field_150346_d && there.func_177229_b(BlockDirt.field_176386_a) == BlockDirt.DirtType.DIRT
						&& world.func_175671_l(to.func_177984_a()) >= 4 && world.getBlockLightOpacity(to.func_177984_a()) <= 2)
					world.func_175656_a(to, self.func_176223_P());
			}
	}
}
