/*
 * Drives WorldlySettings through world ticks and direct calls to check when days turn and seasons
 * roll over. Once the day counter reaches the current season's length, it carries over into the
 * next season, and a length of -1 makes a season endless. On a tick into Summer, that season's
 * rain, storm and overlay flags take effect, the client copy follows and a render tick draws
 * Summer's blur texture.
 */
package zalrano.seasons.world2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;

import net.minecraft.client.gui.Gui;
import net.minecraft.world.World;
import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.common.gameevent.TickEvent;

import zalrano.seasons.CommonProxy;
import zalrano.seasons.SeasonsMod;
import zalrano.seasons.TestHost;
import zalrano.seasons.api.Season;

public class WorldlySettingsTest
{
	private static int day(WorldlySettings s)
	{
		return s.globals.currentDay.getCurrentData().intValue();
	}

	@Test
	public void worldTicksTurnDaysAndSeasons()
	{
		TestHost.boot();
		World world = TestHost.overworld;
		WorldlySettings s = CommonProxy.getWorldData().getSettings(world);
		WorldlyIndividualSeasonSettings summer = s.seasonals.getSettings(Season.Summer);
		summer.displayOverlay.setData(true);
		summer.alwaysRaining.setData(true);
		summer.alwaysStorming.setData(true);
		s.globals.currentSeason.setData(Season.Spring);
		s.globals.currentDay.setData(5);
		// From 499, one tick crosses the day's turn, taking day 5 to 6 still in Spring; the later
		// jump to 24499 turns the next day, which opens Summer at day 0.
		world.func_72877_b(499);
		TestHost.tick(1);
		assertEquals(6, day(s));
		assertEquals(Season.Spring, s.getCurrentSeason());
		assertFalse(world.func_72912_H().func_76059_o());
		world.func_72877_b(24499);
		TestHost.tick(1);
		assertEquals(Season.Summer, s.getCurrentSeason());
		assertEquals(0, day(s));
		assertTrue(world.func_72912_H().func_76059_o() && world.func_72912_H().func_76061_m());
		assertEquals(Season.Summer, SeasonsMod.clientworld.season());
		assertEquals(0, day(SeasonsMod.clientworld.get()));
		Gui.drawn.clear();
		FMLCommonHandler.instance().bus().post(new TickEvent.RenderTickEvent(TickEvent.Phase.END, 0f));
		assertTrue(Gui.drawn.toString().contains("seasons:textures/blur/Summer.png"));
	}

	@Test
	public void daysTurnOnceAtTheirTimeAndAJumpToMorningCounts() throws Exception
	{
		TestHost.boot();
		World world = new World(new File("saves/days"), 0, false);
		WorldlySettings s = CommonProxy.getWorldData().loadWorld(world).get();
		s.globals.currentDay.setData(0);
		// Stepping every tick from 490 to 1499 turns the day exactly once, and the single jump to
		// 24000 below adds none.
		for(long t = 490; t < 1500; t++)
		{
			world.func_72877_b(t);
			s.onTick(world);
		}
		assertEquals(1, day(s));
		world.func_72877_b(24000);
		s.onTick(world);
		assertEquals(1, day(s));
		// With the hour set to 3, one onTick at 48000 turns the day, even though no tick ran in
		// between.
		s.globals.DayTransition_hour.setData(3);
		world.func_72877_b(48000);
		s.onTick(world);
		assertEquals(2, day(s));
	}

	@Test
	public void seasonsRollOverAcrossSeveralAndStopAtAnEndlessOne() throws Exception
	{
		TestHost.boot();
		World world = new World(new File("saves/rollover"), 0, false);
		WorldlySettings s = CommonProxy.getWorldData().loadWorld(world).get();
		for(Season each : Season.getActualSeasons())
			s.seasonals.getSettings(each).length.setData(10);
		// Each case is {season index, day, expected index, expected day} with every length 10: 25
		// passes two seasons leaving 5; 45 from index 3 passes four and wraps back to it with 5;
		// 10 equals the length and opens index 0 at day 0.
		int[][] cases = {{0, 25, 2, 5}, {3, 45, 3, 5}, {3, 10, 0, 0}};
		for(int[] c : cases)
		{
			s.globals.currentSeason.setData(Season.getActualSeasons()[c[0]]);
			s.globals.currentDay.setData(c[1]);
			s.verifyDay_switchSeasonsIfNeeded(world);
			assertEquals(Season.getActualSeasons()[c[2]], s.getCurrentSeason());
			assertEquals(c[3], day(s));
		}
		s.seasonals.getSettings(Season.Summer).length.setData(-1);
		s.globals.currentSeason.setData(Season.Spring);
		// 95 less Spring's 10 leaves 85 in Summer, whose -1 length then holds it there on the
		// repeated call.
		s.globals.currentDay.setData(95);
		s.verifyDay_switchSeasonsIfNeeded(world);
		assertEquals(Season.Summer, s.getCurrentSeason());
		assertEquals(85, day(s));
		s.verifyDay_switchSeasonsIfNeeded(world);
		assertEquals(Season.Summer, s.getCurrentSeason());
		assertEquals(85, day(s));
	}
}
