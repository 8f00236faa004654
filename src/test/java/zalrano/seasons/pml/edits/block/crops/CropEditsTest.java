/*
 * Tests the seasonal crop edits. Each test places a block on a ground block with put(), drives it
 * through updateTick, a grow method or getDrops, and reads back its age or the blocks around it.
 * @Before reboots and sets Summer. crop() gives the Summer settings for a block in the default
 * biome, and tests change single components in place, mostly as one-element arrays. Because the
 * UNLUCKY random fails the vanilla nextInt rolls, the outcomes traced come from the mod's
 * settings.
 */
package zalrano.seasons.pml.edits.block.crops;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.Random;

import org.junit.Before;
import org.junit.Test;

import net.minecraft.block.Block;
import net.minecraft.block.BlockCactus;
import net.minecraft.block.BlockCocoa;
import net.minecraft.block.BlockCrops;
import net.minecraft.block.BlockReed;
import net.minecraft.block.BlockSapling;
import net.minecraft.block.BlockStem;
import net.minecraft.block.state.IBlockState;
import net.minecraft.block.properties.PropertyInteger;
import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;
import net.minecraft.util.BlockPos;
import net.minecraft.world.WorldServer;

import zalrano.seasons.SeasonsMod;
import zalrano.seasons.TestHost;
import zalrano.seasons.api.Season;
import zalrano.seasons.world.crop.CropManagerBase;
import zalrano.seasons.world.crop.CropSettings;
import zalrano.seasons.world.crop.CropTypes.*;
import zalrano.seasons.world2.WorldlySettings;

public class CropEditsTest
{
	/** Vanilla's rolls never succeed with it: nextInt(n) gives n - 1. */
	private static final Random UNLUCKY = new Random()
	{
		@Override
		public int nextInt(int bound)
		{
			// Only nextInt(int) is overridden; the other Random methods still return random
			// values.
			return bound - 1;
		}
	};
	private WorldServer world;

	@Before
	public void summer()
	{
		TestHost.boot();
		world = TestHost.overworld;
		TestHost.command(TestHost.player, "/seasons set season Summer");
	}

	/** The Summer, Plains settings of the crop. */
	@SuppressWarnings({"unchecked", "rawtypes"})
	private static CropSettings crop(CropManagerBase.SectionReference section, Block block)
	{
		WorldlySettings w = SeasonsMod.proxy.getWorldData().getSettings(TestHost.overworld);
		// The raw cast is what needs the warning suppression; this getSettings takes the block,
		// then the season, then the biome.
		return ((CropManagerBase.CropSection)w.getCrops().getCropSection(section)).getSettings(block, Season.Summer, TestHost.overworld.defaultBiome);
	}

	private BlockPos put(int x, Block ground, IBlockState state)
	{
		BlockPos pos = new BlockPos(x, 64, 0);
		// The ground goes one below pos, then the block goes at pos.
		world.func_175656_a(pos.func_177977_b(), ground.func_176223_P());
		world.func_175656_a(pos, state);
		return pos;
	}

	private int tick(BlockPos pos, PropertyInteger age)
	{
		IBlockState state = world.func_180495_p(pos);
		// Runs the block's own updateTick with UNLUCKY, then returns the age property read afresh.
		state.func_177230_c().updateTick(world, pos, state, UNLUCKY);
		return world.func_180495_p(pos).func_177229_b(age);
	}

	@Test
	public void growthChanceFollowsCropGrowthBuffForCropsAndStems()
	{
		// Each row holds the block, its settings section and its age property.
		Object[][] cases = {{Blocks.field_150464_aj, WheatCrops.typeName, BlockCrops.field_176488_a}, {Blocks.field_150393_bb, StemCrops.typeName, BlockStem.field_176484_a}};
		for(Object[] each : cases)
		{
			Block block = (Block)each[0];
			BlockPos pos = put(10, Blocks.field_150458_ak, block.func_176223_P());
			crop((CropManagerBase.SectionReference)each[1], block).getComponent(WheatCrops.CropGrowthBuff).setValue(new Number[]{1000});
			// With a buff of 1000 one tick takes age 0 to 1; with a buff of 0 the next tick leaves
			// it at 1, because pos keeps the grown state.
			assertEquals(1, tick(pos, (PropertyInteger)each[2]));
			crop((CropManagerBase.SectionReference)each[1], block).getComponent(WheatCrops.CropGrowthBuff).setValue(new Number[]{0});
			assertEquals(1, tick(pos, (PropertyInteger)each[2]));
		}
	}

	private int bonemeal(BlockPos pos, int from)
	{
		// Sets the age first, then calls grow on that state.
		IBlockState state = world.func_180495_p(pos).func_177226_a(BlockCrops.field_176488_a, from);
		world.func_175656_a(pos, state);
		((BlockCrops)state.func_177230_c()).grow(world, pos, state);
		return world.func_180495_p(pos).func_177229_b(BlockCrops.field_176488_a);
	}

	@Test
	public void cropBonemealRollsUpAndDownAndMayNotFinish()
	{
		BlockPos pos = put(12, Blocks.field_150458_ak, Blocks.field_150459_bM.func_176223_P());
		CropSettings carrots = crop(WheatCrops.typeName, Blocks.field_150459_bM);
		carrots.getComponent(WheatCrops.UsesBonemealBase).setValue(new Boolean[]{false});
		carrots.getComponent(WheatCrops.BonemealBuffCount).setValue(new Number[]{3});
		carrots.getComponent(WheatCrops.BonemealBuffChance).setValue(new Number[]{1});
		// With the base off, a count of 3 and a chance of 1, age goes from 0 to 3.
		assertEquals(3, bonemeal(pos, 0));
		carrots.getComponent(WheatCrops.BonemealBuffChance).setValue(new Number[]{-1});
		// A chance of -1 rolls downward: 5 falls to 2, and 0 stays at 0, floored.
		assertEquals(2, bonemeal(pos, 5));
		assertEquals(0, bonemeal(pos, 0));
		carrots.getComponent(WheatCrops.UsesBonemealBase).setValue(new Boolean[]{true});
		carrots.getComponent(WheatCrops.BonemealCanFinishGrowth).setValue(new Boolean[]{false});
		// With the base on but finishing off, age 6 stays 6.
		assertEquals(6, bonemeal(pos, 6));
	}

	private int growStem(BlockPos pos, int from)
	{
		IBlockState state = Blocks.field_150394_bc.func_176223_P().func_177226_a(BlockStem.field_176484_a, from);
		world.func_175656_a(pos, state);
		Blocks.field_150394_bc.growStem(world, pos, state);
		return world.func_180495_p(pos).func_177229_b(BlockStem.field_176484_a);
	}

	@Test
	public void stemBonemealFollowsStemCrops()
	{
		BlockPos pos = put(14, Blocks.field_150458_ak, Blocks.field_150394_bc.func_176223_P());
		CropSettings melon = crop(StemCrops.typeName, Blocks.field_150394_bc);
		melon.getComponent(StemCrops.UsesBonemealBase).setValue(new Boolean[]{false});
		melon.getComponent(StemCrops.BonemealBuffChance).setValue(new Number[]{1});
		melon.getComponent(StemCrops.BonemealBuffCount).setValue(new Number[]{2});
		// A count of 2 takes age 0 to 2; a count of -2 takes 4 to 2 and leaves 0 at 0.
		assertEquals(2, growStem(pos, 0));
		melon.getComponent(StemCrops.BonemealBuffCount).setValue(new Number[]{-2});
		assertEquals(2, growStem(pos, 4));
		assertEquals(0, growStem(pos, 0));
		melon.getComponent(StemCrops.BonemealBuffCount).setValue(new Number[]{10});
		melon.getComponent(StemCrops.BonemealCanFinishGrowth).setValue(new Boolean[]{false});
		// A count of 10 from 3 stops at 6 while finishing is off, and reaches 7 once it is on.
		assertEquals(6, growStem(pos, 3));
		melon.getComponent(StemCrops.BonemealCanFinishGrowth).setValue(new Boolean[]{true});
		assertEquals(7, growStem(pos, 3));
	}

	private int wheatDrops(int count)
	{
		int n = 0;
		// Drops for a fully grown crop at age 7 with fortune 0. Stacks of Items.field_151015_O are
		// counted and checked, and the other stacks are returned.
		List<ItemStack> drops = Blocks.field_150464_aj.getDrops(world, new BlockPos(16, 64, 0), Blocks.field_150464_aj.func_176223_P().func_177226_a(BlockCrops.field_176488_a, 7), 0);
		for(ItemStack each : drops)
			n += each.func_77973_b() == Items.field_151015_O ? 1 : 0;
		assertEquals(count, n);
		return drops.size() - n;
	}

	@Test
	public void dropsFollowWheatCrops()
	{
		CropSettings wheat = crop(WheatCrops.typeName, Blocks.field_150464_aj);
		wheat.getComponent(WheatCrops.BonusProduceDropChance).setValue(new Number[]{1});
		wheat.getComponent(WheatCrops.BonusProduceDropCount).setValue(new Number[]{0});
		wheat.getComponent(WheatCrops.KeepBaseProduceDrop).setValue(new Boolean[]{false});
		// With the base off and a count of 0 there is none of that item and one other stack.
		assertEquals(1, wheatDrops(0));
		wheat.getComponent(WheatCrops.KeepBaseProduceDrop).setValue(new Boolean[]{true});
		wheat.getComponent(WheatCrops.BonusProduceDropCount).setValue(new Number[]{2});
		// Base kept plus a bonus count of 2 gives 1 + 2 = 3.
		assertEquals(1, wheatDrops(3));
		wheat.getComponent(WheatCrops.BonusProduceDropCount).setValue(new Number[]{-1});
		// A count of -1 removes the base one too, leaving 0.
		assertEquals(1, wheatDrops(0));
	}

	@Test
	public void cactusGrowsByCactusCrops()
	{
		BlockPos pos = put(20, Blocks.field_150348_b, Blocks.field_150434_aF.func_176223_P());
		CropSettings cactus = crop(CactusCrops.typeName, Blocks.field_150434_aF);
		cactus.getComponent(CactusCrops.CactusGrowthAtMetadata).setValue(new Number[]{0});
		// With growth at metadata 0 and a reduced chance of 0, a tick adds no block above.
		cactus.getComponent(CactusCrops.CactusReducedGrowthAttemptChance).setValue(new Number[]{0});
		tick(pos, BlockCactus.field_176587_a);
		assertEquals(Blocks.field_150350_a, world.func_180495_p(pos.func_177984_a()).func_177230_c());
		cactus.getComponent(CactusCrops.CactusReducedGrowthAttemptChance).setValue(new Number[]{1});
		// With a chance of 1, the tick adds a block above and resets the age to 0.
		assertEquals(0, tick(pos, BlockCactus.field_176587_a));
		assertEquals(Blocks.field_150434_aF, world.func_180495_p(pos.func_177984_a()).func_177230_c());
	}

	@Test
	public void reedsGrowByReedCropsAndDropAwayFromWater()
	{
		crop(ReedCrops.typeName, Blocks.field_150436_aH).getComponent(ReedCrops.ReedGrowthAtMetadata).setValue(0);
		BlockPos watered = put(22, Blocks.field_150346_d, Blocks.field_150436_aH.func_176223_P());
		// The watered reed's ground has Blocks.field_150355_j beside it; the dry one does not, and
		// it turns to air on its update.
		world.func_175656_a(watered.func_177982_a(1, -1, 0), Blocks.field_150355_j.func_176223_P());
		BlockPos dry = put(26, Blocks.field_150346_d, Blocks.field_150436_aH.func_176223_P());
		tick(watered, BlockReed.field_176355_a);
		assertEquals(Blocks.field_150436_aH, world.func_180495_p(watered.func_177984_a()).func_177230_c());
		Blocks.field_150436_aH.updateTick(world, dry, world.func_180495_p(dry), UNLUCKY);
		assertEquals(Blocks.field_150350_a, world.func_180495_p(dry).func_177230_c());
	}

	@Test
	public void cocoaGrowsByCocoaCrops()
	{
		BlockPos pos = put(30, Blocks.field_150348_b, Blocks.field_150375_by.func_176223_P());
		// Places Blocks.field_150364_r beside the cocoa at z - 1.
		world.func_175656_a(pos.func_177982_a(0, 0, -1), Blocks.field_150364_r.func_176223_P());
		CropSettings cocoa = crop(CocoaCrops.typeName, Blocks.field_150375_by);
		cocoa.getComponent(CocoaCrops.CocoaGrowthChance).setValue(new Number[]{1});
		// A chance of 1 takes age 0 to 1; a chance of 0 leaves it at 1.
		assertEquals(1, tick(pos, BlockCocoa.field_176501_a));
		cocoa.getComponent(CocoaCrops.CocoaGrowthChance).setValue(new Number[]{0});
		assertEquals(1, tick(pos, BlockCocoa.field_176501_a));
	}

	@Test(timeout = 20000)
	public void mushroomsSpreadByMushroomCrops()
	{
		// beside is an empty cell at x 41; the Z range of 0 keeps the spread on this row.
		BlockPos beside = put(41, Blocks.field_150391_bh, Blocks.field_150350_a.func_176223_P());
		BlockPos pos = put(40, Blocks.field_150391_bh, Blocks.field_150338_P.func_176223_P());
		CropSettings brown = crop(MushroomCrops.typeName, Blocks.field_150338_P);
		brown.getComponent(MushroomCrops.GrowthAttemptChance).setValue(1);
		brown.getComponent(MushroomCrops.StopSpreadAfterSuccessfulJumps).setValue(1);
		brown.getComponent(MushroomCrops.SpreadRangeZ).setValue(0);
		Blocks.field_150338_P.updateTick(world, pos, world.func_180495_p(pos), UNLUCKY);
		// With an attempt chance of 1 nothing spreads, and with 0 the mushroom reaches beside,
		// stopping after one successful jump.
		assertEquals(Blocks.field_150350_a, world.func_180495_p(beside).func_177230_c());
		brown.getComponent(MushroomCrops.GrowthAttemptChance).setValue(0);
		Blocks.field_150338_P.updateTick(world, pos, world.func_180495_p(pos), UNLUCKY);
		assertEquals(Blocks.field_150338_P, world.func_180495_p(beside).func_177230_c());
		// With no attempt limit and nowhere to land, the spread gives up.
		brown.getComponent(MushroomCrops.AttemptedPlacementJumps).setValue(-1);
		brown.getComponent(MushroomCrops.SpreadRangeX).setValue(0);
		Blocks.field_150338_P.updateTick(world, pos, world.func_180495_p(pos), UNLUCKY);
	}

	@Test
	public void saplingsGrowBySaplingCrops()
	{
		BlockPos pos = put(50, Blocks.field_150346_d, Blocks.field_150345_g.func_176223_P());
		CropSettings sapling = crop(SaplingCrops.typeName, Blocks.field_150345_g);
		// Chance {1, 1} takes the stage from 0 to 1; {0, 0} leaves it at 1.
		sapling.getComponent(SaplingCrops.SaplingGrowthChance).setValue(new Number[][]{{1, 1}});
		assertEquals(1, tick(pos, BlockSapling.field_176479_b));
		sapling.getComponent(SaplingCrops.SaplingGrowthChance).setValue(new Number[][]{{0, 0}});
		assertEquals(1, tick(pos, BlockSapling.field_176479_b));
	}

	@Test
	public void grassAndMyceliumTickByGrassCrops()
	{
		BlockPos covered = put(60, Blocks.field_150349_c, Blocks.field_150348_b.func_176223_P()).func_177977_b();
		// Even under the block placed on it, the grass stays when the return-to-dirt light level
		// is 0.
		crop(GrassCrops.typeName, Blocks.field_150349_c).getComponent(GrassCrops.ReturnToDirtUnderLightLevelAboveBlock).setValue(0);
		Blocks.field_150349_c.updateTick(world, covered, world.func_180495_p(covered), UNLUCKY);
		assertEquals(Blocks.field_150349_c, world.func_180495_p(covered).func_177230_c());

		BlockPos pos = put(64, Blocks.field_150391_bh, Blocks.field_150350_a.func_176223_P()).func_177977_b();
		put(65, Blocks.field_150346_d, Blocks.field_150350_a.func_176223_P());
		CropSettings mycelium = crop(GrassCrops.typeName, Blocks.field_150391_bh);
		// With the Y and Z ranges at 0, the only neighbour left is the x 65 cell, which the spread
		// reaches despite UNLUCKY.
		mycelium.getComponent(GrassCrops.SpreadAttemptYRange).setValue(new Number[]{0});
		mycelium.getComponent(GrassCrops.SpreadAttemptZRange).setValue(new Number[]{0});
		Blocks.field_150391_bh.updateTick(world, pos, world.func_180495_p(pos), UNLUCKY);
		assertEquals(Blocks.field_150391_bh, world.func_180495_p(pos.func_177982_a(1, 0, 0)).func_177230_c());
	}

	@Test
	public void aWorldWithNoSeasonKeepsVanillaCrops()
	{
		// This setting would stop the cactus from ageing, but with NoSeason the vanilla tick still
		// takes it from 0 to 1.
		crop(CactusCrops.typeName, Blocks.field_150434_aF).getComponent(CactusCrops.CactusGrowthAtMetadata).setValue(new Number[]{0});
		BlockPos cactus = put(70, Blocks.field_150348_b, Blocks.field_150434_aF.func_176223_P());
		BlockPos potatoes = put(72, Blocks.field_150458_ak, Blocks.field_150469_bN.func_176223_P());
		WorldlySettings w = SeasonsMod.proxy.getWorldData().getSettings(world);
		w.globals.currentSeason.setData(Season.NoSeason);
		try
		{
			assertEquals(1, tick(cactus, BlockCactus.field_176587_a));
			int age = bonemeal(potatoes, 0);
			// Vanilla bonemeal from 0 lands anywhere from 2 to 5, so only the range is checked.
			assertTrue(age >= 2 && age <= 5);
		}
		finally
		{
			// Puts Summer back even if an assertion fails.
			w.globals.currentSeason.setData(Season.Summer);
		}
	}
}
