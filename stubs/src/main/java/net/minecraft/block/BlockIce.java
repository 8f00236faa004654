// Stand-in for Minecraft 1.8.9 (host).
package net.minecraft.block;

import java.util.Random;

import net.minecraft.block.material.Material;
import net.minecraft.block.state.IBlockState;
import net.minecraft.init.Blocks;
import net.minecraft.util.BlockPos;
import net.minecraft.world.EnumSkyBlock;
import net.minecraft.world.World;
import zalrano.partial.Hooks;

public class BlockIce extends Block
{
	public BlockIce()
	{
		super(new Material(true));
		opaque = false;
		lightOpacity = 3;
	}

	/** Melts in block light over 8: to water, or to nothing where water vaporizes. */
	@Override
	public void updateTick(World world, BlockPos pos, IBlockState state, Random rand)
	{
		Hooks.run("net.minecraft.block.BlockIce", "updateTick", TICK, new Object[]{this, world, pos, state, rand}, p -> {
			World w = (World)p[1];
			BlockPos at = (BlockPos)p[2];
			// Turns to water without first calling the drop method, as the game's melting ice
			// does.
			if (w.func_175642_b(EnumSkyBlock.BLOCK, at) > 11 - lightOpacity)
				w.func_175656_a(at, (w.field_73011_w.func_177500_n() ? Blocks.field_150350_a : Blocks.field_150355_j).func_176223_P());
			return null;
		});
	}
}
