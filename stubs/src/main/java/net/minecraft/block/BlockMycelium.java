// Stand-in for Minecraft 1.8.9 (host).
package net.minecraft.block;

import java.util.Random;

import net.minecraft.block.material.Material;
import net.minecraft.block.state.IBlockState;
import net.minecraft.util.BlockPos;
import net.minecraft.world.World;
import zalrano.partial.Hooks;

public class BlockMycelium extends Block
{
	/**
	 * Has no snowy property, unlike the game's mycelium.
	 */
	public BlockMycelium()
	{
		super(new Material(true));
	}

	@Override
	public void updateTick(World world, BlockPos pos, IBlockState state, Random rand)
	{
		Hooks.run("net.minecraft.block.BlockMycelium", "updateTick", TICK, new Object[]{this, world, pos, state, rand}, p -> {
			BlockGrass.spread(this, (World)p[1], (BlockPos)p[2], (Random)p[4]);
			return null;
		});
	}
}
