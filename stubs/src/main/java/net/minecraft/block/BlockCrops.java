// Stand-in for Minecraft 1.8.9 (host).
package net.minecraft.block;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.minecraft.block.properties.PropertyInteger;
import net.minecraft.block.state.IBlockState;
import net.minecraft.init.Blocks;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.BlockPos;
import net.minecraft.world.IBlockAccess;
import net.minecraft.world.World;
import zalrano.partial.Hooks;

public class BlockCrops extends BlockBush
{
	/** AGE */
	public static final PropertyInteger field_176488_a = PropertyInteger.func_177719_a("age", 0, 7);
	private final Item seed, crop;

	public BlockCrops(Item seed, Item crop)
	{
		this.seed = seed;
		this.crop = crop;
		addProperty(field_176488_a, 0);
	}

	@Override
	protected boolean canPlaceBlockOn(Block ground)
	{
		return ground == Blocks.field_150458_ak;
	}

	/** One age stage, at a chance that getGrowthChance raises, when the light above is 9 or more. */
	@Override
	public void updateTick(World world, BlockPos pos, IBlockState state, Random rand)
	{
		tickAge(this, field_176488_a, world, pos, state, rand);
	}

	/** The growth tick crops and stems share. */
	static void tickAge(BlockBush self, PropertyInteger ageProperty, World world, BlockPos pos, IBlockState state, Random rand)
	{
		int age = state.func_177229_b(ageProperty);
		if (self.checkAndDropBlock(world, pos, state) && age < 7 && world.func_175671_l(pos.func_177984_a()) >= 9
				&& rand.nextInt((int)(25F / getGrowthChance(self, world, pos)) + 1) == 0)
			world.func_180501_a(pos, state.func_177226_a(ageProperty, age + 1), 2);
	}

	/** 4 on farmland, else 1. */
	protected static float getGrowthChance(Block block, World world, BlockPos pos)
	{
		// Only farmland directly below counts here; the game also weighs how moist the farmland
		// around is and lowers the chance when the same crop grows next to it.
		return Hooks.run("net.minecraft.block.BlockCrops", "getGrowthChance", "(Lnet/minecraft/block/Block;Lnet/minecraft/world/World;Lnet/minecraft/util/BlockPos;)F", new Object[]{null, block, world, pos},
				p -> ((World)p[2]).func_180495_p(((BlockPos)p[3]).func_177977_b()).func_177230_c() == Blocks.field_150458_ak ? 4F : 1F);
	}

	/** Bonemeal: two to five stages. */
	public void grow(World world, BlockPos pos, IBlockState state)
	{
		Hooks.run("net.minecraft.block.BlockCrops", "grow", AT, new Object[]{this, world, pos, state}, p -> bonemealAge(field_176488_a, p));
	}

	/** The bonemeal body crops and stems share, over the hooked call's parameters. */
	static Void bonemealAge(PropertyInteger ageProperty, Object[] p)
	{
		World w = (World)p[1];
		IBlockState s = (IBlockState)p[3];
		w.func_180501_a((BlockPos)p[2], s.func_177226_a(ageProperty, Math.min(7, s.func_177229_b(ageProperty) + 2 + w.field_73012_v.nextInt(4))), 2);
		return null;
	}

	/** A seed, and the crop once fully grown. */
	@Override
	public List<ItemStack> getDrops(IBlockAccess world, BlockPos pos, IBlockState state, int fortune)
	{
		// Ignores fortune and always adds exactly one seed; for a mature crop the game instead
		// adds seeds by chance, up to three plus fortune.
		return Hooks.run("net.minecraft.block.BlockCrops", "getDrops", "(Lnet/minecraft/world/IBlockAccess;Lnet/minecraft/util/BlockPos;Lnet/minecraft/block/state/IBlockState;I)Ljava/util/List;", new Object[]{this, world, pos, state, fortune}, p -> {
			List<ItemStack> drops = new ArrayList<ItemStack>();
			if (((IBlockState)p[3]).func_177229_b(field_176488_a) >= 7)
				drops.add(new ItemStack(getCrop()));
			drops.add(new ItemStack(getSeed()));
			return drops;
		});
	}

	protected Item getSeed()
	{
		return seed;
	}

	protected Item getCrop()
	{
		return crop;
	}
}
