// Stand-in for Minecraft 1.8.9 (host).
package net.minecraft.block;

import java.util.Random;

import net.minecraft.block.properties.PropertyInteger;
import net.minecraft.block.state.IBlockState;
import net.minecraft.util.BlockPos;
import net.minecraft.world.World;
import zalrano.partial.Hooks;

public class BlockStem extends BlockBush
{
	/** AGE */
	public static final PropertyInteger field_176484_a = PropertyInteger.func_177719_a("age", 0, 7);
	/** The fruit block. */
	private final Block crop;

	public BlockStem(Block crop)
	{
		this.crop = crop;
		addProperty(field_176484_a, 0);
	}

	/** One age stage at the crops' growth chance, when the light above is 9 or more. */
	@Override
	public void updateTick(World world, BlockPos pos, IBlockState state, Random rand)
	{
		BlockCrops.tickAge(this, field_176484_a, world, pos, state, rand);
	}

	/** Bonemeal: two to five stages. */
	public void growStem(World world, BlockPos pos, IBlockState state)
	{
		Hooks.run("net.minecraft.block.BlockStem", "growStem", AT, new Object[]{this, world, pos, state}, p -> BlockCrops.bonemealAge(field_176484_a, p));
	}
}
