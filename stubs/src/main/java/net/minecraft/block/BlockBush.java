// Stand-in for Minecraft 1.8.9 (host).
package net.minecraft.block;

import java.util.Random;

import net.minecraft.block.material.Material;
import net.minecraft.block.state.IBlockState;
import net.minecraft.init.Blocks;
import net.minecraft.util.BlockPos;
import net.minecraft.world.World;

public class BlockBush extends Block
{
	public BlockBush()
	{
		super(new Material(false));
	}

	/** Whether this plant grows on the ground block. */
	protected boolean canPlaceBlockOn(Block ground)
	{
		return ground == Blocks.field_150349_c || ground == Blocks.field_150346_d || ground == Blocks.field_150458_ak;
	}

	/** canBlockStay */
	public boolean func_180671_f(World world, BlockPos pos, IBlockState state)
	{
		return canPlaceBlockOn(world.func_180495_p(pos.func_177977_b()).func_177230_c());
	}

	@Override
	public void func_176204_a(World world, BlockPos pos, IBlockState state, Block neighbor)
	{
		checkAndDropBlock(world, pos, state);
	}

	@Override
	public void updateTick(World world, BlockPos pos, IBlockState state, Random rand)
	{
		checkAndDropBlock(world, pos, state);
	}

	/** Drops the plant when it can no longer stay; returns whether it is still there. */
	protected boolean checkAndDropBlock(World world, BlockPos pos, IBlockState state)
	{
		if (func_180671_f(world, pos, state))
			return true;
		func_176226_b(world, pos, state, 0);
		world.func_175698_g(pos);
		return false;
	}
}
