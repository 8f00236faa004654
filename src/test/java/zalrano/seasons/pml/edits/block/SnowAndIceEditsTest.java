/*
 * Tests the seasonal ice and snow edits. Each test builds columns at y 63 with column(), calls a
 * block's update tick or snow's neighbour-change handler directly, then reads the result back with
 * layers(). @Before reboots and sets Summer, and plains() gives the default biome's settings for a
 * season, which tests change in place. Tests that change globals put them back in finally.
 */
package zalrano.seasons.pml.edits.block;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

import net.minecraft.block.Block;
import net.minecraft.block.BlockSnow;
import net.minecraft.block.state.IBlockState;
import net.minecraft.init.Blocks;
import net.minecraft.util.BlockPos;
import net.minecraft.world.WorldServer;

import zalrano.seasons.SeasonsMod;
import zalrano.seasons.TestHost;
import zalrano.seasons.api.Season;
import zalrano.seasons.world.crop.BiomeSettings;
import zalrano.seasons.world.crop.CropSettings;
import zalrano.seasons.world2.WorldlySettings;

public class SnowAndIceEditsTest
{
	private WorldServer world;
	private WorldlySettings wDat;
	private final BlockSnow snow = Blocks.field_150431_aC;

	@Before
	public void summer()
	{
		TestHost.boot();
		world = TestHost.overworld;
		wDat = SeasonsMod.proxy.getWorldData().getSettings(world);
		TestHost.command(TestHost.player, "/seasons set season Summer");
	}

	private CropSettings plains(Season season)
	{
		// This getSettings takes a null first argument, then the biome, then the season.
		return wDat.getCrops().getCropSection(BiomeSettings.sectionReference).getSettings(null, world.defaultBiome, season);
	}

	/** Sets the column at x from y 63 up, without notifying neighbours: a block, or a number of snow layers (0 for air). */
	private BlockPos column(int x, Object... blocks)
	{
		for(int i = 0; i < blocks.length; i++)
		{
			Object b = blocks[i];
			// An Integer 0 means air and any other Integer means snow with that many layers. Flag
			// 2 skips neighbour notification so that the tests trigger updates themselves.
			IBlockState state = b instanceof Block ? ((Block)b).func_176223_P() : (Integer)b == 0 ? Blocks.field_150350_a.func_176223_P() : snow.func_176223_P().func_177226_a(BlockSnow.field_176315_a, (Integer)b);
			world.func_180501_a(new BlockPos(x, 63 + i, 0), state, 2);
		}
		// Returns the bottom of the column; callers step up with func_177984_a or func_177982_a to
		// reach the cell under test.
		return new BlockPos(x, 63, 0);
	}

	/** Snow layers at the position, 0 if no snow. */
	private int layers(BlockPos pos)
	{
		IBlockState state = world.func_180495_p(pos);
		// Anything other than snow counts as 0, so air and other blocks read alike.
		return state.func_177230_c() == snow ? state.func_177229_b(BlockSnow.field_176315_a) : 0;
	}

	private void neighborChange(BlockPos pos)
	{
		// Runs snow's neighbour-changed handler at pos with air as the changed neighbour, whatever
		// block is actually there.
		snow.func_176204_a(world, pos, world.func_180495_p(pos), Blocks.field_150350_a);
	}

	@Test
	public void iceMeltsByTheBiomesIceMeltAttemptForTheSeason()
	{
		// A melt attempt of 1 is set for Summer only. Ice over the first block melts to
		// field_150355_j, ice resting on ice stays, and in Winter the new ice stays.
		plains(Season.Summer).getComponent(BiomeSettings.iceMeltAttempt).setValue(1);
		BlockPos ice = column(0, Blocks.field_150348_b, Blocks.field_150432_aD).func_177984_a();
		BlockPos onIce = column(2, Blocks.field_150432_aD, Blocks.field_150432_aD).func_177984_a();
		Blocks.field_150432_aD.updateTick(world, ice, world.func_180495_p(ice), world.field_73012_v);
		Blocks.field_150432_aD.updateTick(world, onIce, world.func_180495_p(onIce), world.field_73012_v);
		assertEquals(Blocks.field_150355_j, world.func_180495_p(ice).func_177230_c());
		assertEquals(Blocks.field_150432_aD, world.func_180495_p(onIce).func_177230_c());
		TestHost.command(TestHost.player, "/seasons set season Winter");
		ice = column(4, Blocks.field_150348_b, Blocks.field_150432_aD).func_177984_a();
		Blocks.field_150432_aD.updateTick(world, ice, world.func_180495_p(ice), world.field_73012_v);
		assertEquals(Blocks.field_150432_aD, world.func_180495_p(ice).func_177230_c());
	}

	@Test
	public void snowMeltsFromTheTopOfTheColumnInTheSeason()
	{
		plains(Season.Summer).getComponent(BiomeSettings.snowMeltAttempt).setValue(1);
		// pos is the 8-layer cell; the 2 layers sit one above it. Updating pos acts on the top of
		// the column.
		BlockPos pos = column(10, Blocks.field_150348_b, 8, 2).func_177984_a();
		TestHost.command(TestHost.player, "/seasons set season Winter");
		// In Winter nothing melts.
		snow.updateTick(world, pos, world.func_180495_p(pos), world.field_73012_v);
		assertEquals(2, layers(pos.func_177984_a()));
		TestHost.command(TestHost.player, "/seasons set season Summer");
		snow.updateTick(world, pos, world.func_180495_p(pos), world.field_73012_v);
		assertEquals(1, layers(pos.func_177984_a()));
		snow.updateTick(world, pos, world.func_180495_p(pos), world.field_73012_v);
		assertEquals(0, layers(pos.func_177984_a()));
		// The 8 layers below are untouched until the top cell is gone.
		assertEquals(8, layers(pos));
		// A lamp beside melts the snow first.
		world.func_175656_a(pos.func_177982_a(1, 0, 0), new Block(Blocks.field_150348_b.func_149688_o()){{lightValue = 15;}}.func_176223_P());
		snow.updateTick(world, pos, world.func_180495_p(pos), world.field_73012_v);
		assertEquals(0, layers(pos));
	}

	@Test
	public void snowCompressesIntoTheLayerBelowAndFalls()
	{
		plains(Season.Summer).getComponent(BiomeSettings.snowStackCompress).setValue(true);
		// The overflow column is 5 + 6 = 11 layers, so the lower cell fills to 8 and 3 remain on
		// top. In fits, 2 + 3 = 5 all move down. In falls, 4 layers sit two cells above a two-cell
		// air gap.
		BlockPos overflow = column(20, Blocks.field_150348_b, 5, 6).func_177984_a();
		BlockPos fits = column(22, Blocks.field_150348_b, 2, 3).func_177984_a();
		BlockPos falls = column(24, Blocks.field_150348_b, 0, 0, 4).func_177984_a();
		neighborChange(overflow);
		neighborChange(fits);
		// The handler runs at the raised 4-layer cell, which then lands on the ground cell.
		neighborChange(falls.func_177982_a(0, 2, 0));
		assertEquals(8, layers(overflow));
		assertEquals(3, layers(overflow.func_177984_a()));
		assertEquals(5, layers(fits));
		assertEquals(0, layers(fits.func_177984_a()));
		assertEquals(4, layers(falls));
		assertEquals(0, layers(falls.func_177982_a(0, 2, 0)));
	}

	@Test
	public void snowCrushesPlantsByTheDepthOfTheWholeColumn()
	{
		CropSettings summer = plains(Season.Summer);
		summer.getComponent(BiomeSettings.snowStackCompress).setValue(true);
		// The snow above the plant is 8 + 2 = 10 deep, so a threshold of 11 spares it and 10
		// crushes it, leaving 8 layers in the plant's cell.
		summer.getComponent(BiomeSettings.snowCrushPlants).setValue(11);
		BlockPos plant = column(30, Blocks.field_150346_d, Blocks.field_150345_g, 8, 2).func_177984_a();
		neighborChange(plant.func_177984_a());
		assertEquals(Blocks.field_150345_g, world.func_180495_p(plant).func_177230_c());
		summer.getComponent(BiomeSettings.snowCrushPlants).setValue(10);
		neighborChange(plant.func_177984_a());
		assertEquals(8, layers(plant));
		column(32, Blocks.field_150348_b, 8, 3, 8);
		// Started from the middle cell, the depth still counts the whole column: 8 + 3 + 8 = 19.
		assertEquals(19, BlockSnowEdits.findSnowDepth(snow, snow, world, new BlockPos(32, 65, 0)));
	}

	@Test
	public void snowOnLiquidStaysOnlyUntilTheUpdate()
	{
		CropSettings summer = plains(Season.Summer);
		summer.getComponent(BiomeSettings.snowMeltAttempt).setValue(0);
		summer.getComponent(BiomeSettings.snowStackCompress).setValue(false);
		// With compression off, one layer on field_150355_j survives the neighbour change; once
		// compression is on, a single server tick removes it.
		BlockPos pos = column(40, Blocks.field_150355_j, 1).func_177984_a();
		neighborChange(pos);
		assertEquals(1, layers(pos));
		summer.getComponent(BiomeSettings.snowStackCompress).setValue(true);
		TestHost.tick(1);
		assertEquals(0, layers(pos));
	}

	@Test
	public void placementFollowsSnowLogicAndTheBiomesSnowSettings()
	{
		BlockPos ice = column(50, Blocks.field_150432_aD).func_177984_a();
		BlockPos snow7 = column(52, 7).func_177984_a();
		BlockPos plant = column(54, Blocks.field_150345_g).func_177984_a();
		// One string per SnowLogic value from -1 to 4, indexed logic + 1, with one character each
		// for the ice, 7-layer snow and plant cells.
		String[] expected = {"FTF", "TTF", "FFF", "TFF", "TTT", "TTT"};
		try
		{
			for(int logic = -1; logic <= 4; logic++)
			{
				wDat.globals.SnowLogic.setData(logic);
				String got = "";
				for(BlockPos each : new BlockPos[]{ice, snow7, plant})
					got += snow.canPlaceBlockAt(world, each) ? "T" : "F";
				assertEquals("logic " + logic, expected[logic + 1], got);
			}
			wDat.globals.SnowLogic.setData(3);
			CropSettings summer = plains(Season.Summer);
			summer.getComponent(BiomeSettings.snowOnPlants).setValue(false);
			summer.getComponent(BiomeSettings.snowStackNatural_maxDepth).setValue(7);
			// At logic 3, all three accept snow, but turning off snowOnPlants and capping natural
			// depth at 7 makes both the plant and the 7-layer cell refuse it.
			assertTrue(!snow.canPlaceBlockAt(world, plant) && !snow.canPlaceBlockAt(world, snow7));
		}
		finally
		{
			// Restores SnowLogic 3 even if an assertion fails.
			wDat.globals.SnowLogic.setData(3);
		}
	}

	@Test
	public void aWorldWithNoSeasonKeepsVanillaIceAndSnow()
	{
		plains(Season.Summer).getComponent(BiomeSettings.snowStackCompress).setValue(true);
		BlockPos ice = column(60, Blocks.field_150348_b, Blocks.field_150432_aD).func_177984_a();
		BlockPos pos = column(62, Blocks.field_150348_b, 0, 3).func_177982_a(0, 2, 0);
		BlockPos plant = column(64, Blocks.field_150345_g).func_177984_a();
		// With NoSeason, ice does not melt, 3 layers over an air gap stay put despite compression,
		// and the plant refuses snow.
		wDat.globals.currentSeason.setData(Season.NoSeason);
		try
		{
			Blocks.field_150432_aD.updateTick(world, ice, world.func_180495_p(ice), world.field_73012_v);
			neighborChange(pos);
			assertEquals(Blocks.field_150432_aD, world.func_180495_p(ice).func_177230_c());
			assertEquals(3, layers(pos));
			assertTrue(!snow.canPlaceBlockAt(world, plant));
		}
		finally
		{
			wDat.globals.currentSeason.setData(Season.Summer);
		}
	}
}
