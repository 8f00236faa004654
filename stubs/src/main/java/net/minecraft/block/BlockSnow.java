// Stand-in for Minecraft 1.8.9 (host).
package net.minecraft.block;

import java.util.Random;

import net.minecraft.block.material.Material;
import net.minecraft.block.properties.PropertyInteger;
import net.minecraft.block.state.IBlockState;
import net.minecraft.init.Blocks;
import net.minecraft.util.BlockPos;
import net.minecraft.world.EnumSkyBlock;
import net.minecraft.world.World;
import zalrano.partial.Hooks;

/** The snow layer. */
public class BlockSnow extends Block
{
	/** LAYERS */
	public static final PropertyInteger field_176315_a = PropertyInteger.func_177719_a("layers", 1, 8);

	public BlockSnow()
	{
		super(new Material(false));
		addProperty(field_176315_a, 1);
	}

	/** Not on ice; on leaves, on snow of 7 layers or more, or on an opaque solid block. */
	public boolean canPlaceBlockAt(World world, BlockPos pos)
	{
		return Hooks.run("net.minecraft.block.BlockSnow", "canPlaceBlockAt", "(Lnet/minecraft/world/World;Lnet/minecraft/util/BlockPos;)Z", new Object[]{this, world, pos}, p -> {
			BlockPos down = ((BlockPos)p[2]).func_177977_b();
			IBlockState below = ((World)p[1]).func_180495_p(down);
			Block ground = below.func_177230_c();
			return ground != Blocks.field_150432_aD && ground != Blocks.field_150403_cj && (ground.isLeaves((World)p[1], down)
					|| ground == this && below.func_177229_b(field_176315_a) >= 7 || ground.func_149662_c() && ground.func_149688_o().func_76230_c());
		});
	}

	@Override
	public void func_176204_a(World world, BlockPos pos, IBlockState state, Block neighbor)
	{
		Hooks.run("net.minecraft.block.BlockSnow", "onNeighborBlockChange", "(Lnet/minecraft/world/World;Lnet/minecraft/util/BlockPos;Lnet/minecraft/block/state/IBlockState;Lnet/minecraft/block/Block;)V", new Object[]{this, world, pos, state, neighbor}, p -> {
			checkAndDropBlock((World)p[1], (BlockPos)p[2], (IBlockState)p[3]);
			return null;
		});
	}

	/** Drops the snow where it can no longer be placed; returns whether it stays. */
	private boolean checkAndDropBlock(World world, BlockPos pos, IBlockState state)
	{
		return Hooks.run("net.minecraft.block.BlockSnow", "checkAndDropBlock", "(Lnet/minecraft/world/World;Lnet/minecraft/util/BlockPos;Lnet/minecraft/block/state/IBlockState;)Z", new Object[]{this, world, pos, state}, p -> {
			if (canPlaceBlockAt((World)p[1], (BlockPos)p[2]))
				return true;
			func_176226_b((World)p[1], (BlockPos)p[2], (IBlockState)p[3], 0);
			((World)p[1]).func_175698_g((BlockPos)p[2]);
			return false;
		});
	}

	/** Melts in block light over 11. */
	@Override
	public void updateTick(World world, BlockPos pos, IBlockState state, Random rand)
	{
		Hooks.run("net.minecraft.block.BlockSnow", "updateTick", TICK, new Object[]{this, world, pos, state, rand}, p -> {
			if (((World)p[1]).func_175642_b(EnumSkyBlock.BLOCK, (BlockPos)p[2]) > 11)
			{
				func_176226_b((World)p[1], (BlockPos)p[2], (IBlockState)p[3], 0);
				((World)p[1]).func_175698_g((BlockPos)p[2]);
			}
			return null;
		});
	}
}
