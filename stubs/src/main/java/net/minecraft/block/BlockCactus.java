// Stand-in for Minecraft 1.8.9 (host).
package net.minecraft.block;

import java.util.Random;

import net.minecraft.block.material.Material;
import net.minecraft.block.properties.PropertyInteger;
import net.minecraft.block.state.IBlockState;
import net.minecraft.util.BlockPos;
import net.minecraft.world.World;
import zalrano.partial.Hooks;

/**
 * Not the game's cactus, which breaks on sand or when blocks press against its sides; this stub
 * only grows.
 */
public class BlockCactus extends Block
{
	/** AGE */
	public static final PropertyInteger field_176587_a = PropertyInteger.func_177719_a("age", 0, 15);

	public BlockCactus()
	{
		super(new Material(true));
		opaque = false;
		lightOpacity = 0;
		addProperty(field_176587_a, 0);
	}

	@Override
	public void updateTick(World world, BlockPos pos, IBlockState state, Random rand)
	{
		Hooks.run("net.minecraft.block.BlockCactus", "updateTick", TICK, new Object[]{this, world, pos, state, rand}, p -> {
			growColumn(this, field_176587_a, (World)p[1], (BlockPos)p[2], (IBlockState)p[3]);
			return null;
		});
	}

	/** Below an empty spot, in a column under 3 high: ages one stage, and past 15 grows a block on top. */
	static void growColumn(Block block, PropertyInteger age, World world, BlockPos pos, IBlockState state)
	{
		BlockPos up = pos.func_177984_a();
		int height = 1;
		while (world.func_180495_p(pos.func_177979_c(height)).func_177230_c() == block)
			height++;
		if (!world.func_175623_d(up) || height >= 3)
			return;
		int now = state.func_177229_b(age);
		// The game also runs the neighbour check on the new top block once it has grown; this stub
		// does not.
		if (now == 15)
			world.func_175656_a(up, block.func_176223_P());
		world.func_180501_a(pos, state.func_177226_a(age, now == 15 ? 0 : now + 1), 4);
	}
}
