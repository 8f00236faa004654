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
		int age = state.func_177229_b(field_176484_a);
		if (checkAndDropBlock(world, pos, state) && age < 7 && world.func_175671_l(pos.func_177984_a()) >= 9
				&& rand.nextInt((int)(25F / BlockCrops.getGrowthChance(this, world, pos)) + 1) == 0)
			world.func_180501_a(pos, state.func_177226_a(field_176484_a, age + 1), 2);
	}

	/** Bonemeal: two to five stages. */
	public void growStem(World world, BlockPos pos, IBlockState state)
	{
		Hooks.run("net.minecraft.block.BlockStem", "growStem", AT, new Object[]{this, world, pos, state}, p -> {
			World w = (World)p[1];
			IBlockState s = (IBlockState)p[3];
			w.func_180501_a((BlockPos)p[2], s.func_177226_a(field_176484_a, Math.min(7, s.func_177229_b(field_176484_a) + 2 + w.field_73012_v.nextInt(4))), 2);
			return null;
		});
	}
}
