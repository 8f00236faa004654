/*
 * Tests per-player heat, frost and wetness by setting up conditions through expose(), advancing
 * server ticks, then reading health and the PlayerSettings fields. expose returns the same
 * player's settings object each time, so a test can keep using s after calling expose again, and
 * that call re-zeroes s. Health is not restored by expose, so later health checks count from the
 * first reading.
 */
package zalrano.seasons.player;

import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import net.minecraft.client.gui.Gui;
import net.minecraft.init.Blocks;
import net.minecraft.world.biome.BiomeGenBase;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

import zalrano.seasons.CommonProxy;
import zalrano.seasons.TestHost;
import zalrano.seasons.impact.LivingSeasonalEvent.LivingSeasonalHotColdEvent.LivingSeasonalHotColdTimerEvent;
import zalrano.seasons.overlay.OverlayManager;
import zalrano.seasons.world2.WorldlySettings;

public class ExposureTest
{
	/**
	 * Indices into BiomeGenBase.func_150565_n(), passed to expose.
	 */
	static final int DESERT = 2, PLAINS = 1, ICE_PLAINS = 12;
	/**
	 * Read by the listener that creativeOrCanceledExposureAccruesNothing registers; that listener
	 * stays on the bus, so cancel must be false whenever it is not meant to cancel.
	 */
	static boolean cancel;

	/** The player, dry and unexposed, stands in the biome, out of water and rain, in that season by day; intervals 3, damage 1, no overlay running. */
	static Seasons_PlayerData.PlayerSettings expose(int biome, String season)
	{
		TestHost.boot();
		TestHost.overworld.defaultBiome = BiomeGenBase.func_150565_n()[biome];
		TestHost.command(TestHost.player, "/seasons set season " + season);
		TestHost.overworld.func_72877_b(1000);
		TestHost.overworld.func_72912_H().func_76084_b(false);
		TestHost.overworld.func_175698_g(TestHost.player.func_180425_c());
		WorldlySettings w = CommonProxy.getWorldData().getSettings(TestHost.overworld);
		w.globals.SummerHeatInterval.setData(3);
		w.globals.WinterFrostInterval.setData(3);
		w.globals.SummerHeatDamage.setData(1);
		w.globals.WinterFrostDamage.setData(1);
		Seasons_PlayerData.PlayerSettings s = CommonProxy.playerData.getSettings2(TestHost.player);
		// Resets all three to 0 in one chained assignment.
		s.heatProgress = s.frostProgress = s.wetness = 0;
		// Zeroes overlay ids 0 to 5 so that a vignette started by an earlier test cannot show.
		for(int i = 0; i < 6; i++)
			OverlayManager.getManager().setOverlayTime(i, 0);
		Gui.drawn.clear();
		return s;
	}

	static float health()
	{
		return TestHost.player.func_110143_aJ();
	}

	static void between(double low, float value, double high)
	{
		// The message shows the bounds and the value when the check fails.
		assertTrue(low + " <= " + value + " <= " + high, low <= value && value <= high);
	}

	@Test
	public void heatAndFrostHurtAndStartTheirVignettes()
	{
		expose(DESERT, "Summer");
		float health = health();
		// With heat gaining 1 a tick and an interval of 3, damage lands on tick 3 and progress
		// drops by 4.5 to -1.5; ticks 4 and 5 bring it to 0.5, so there is exactly one hit of 1.
		TestHost.tick(5);
		assertEquals(health - 1, health(), 0);
		assertEquals(Arrays.asList("seasons:textures/blur/firevignette.png 1.0"), render());
		Seasons_PlayerData.PlayerSettings s = expose(ICE_PLAINS, "Winter");
		TestHost.tick(4);
		assertEquals(health - 2, health(), 0);
		// Frost gains a little over 1 a tick: it passes 3 on tick 3, drops to about -1.5, and
		// after tick 4 sits just above -0.5.
		between(-0.5, s.frostProgress, -0.48);
		assertEquals(Arrays.asList("seasons:textures/blur/frostvignette.png 1.0"), render());
	}

	static List<String> render()
	{
		FMLCommonHandler.instance().bus().post(new TickEvent.RenderTickEvent(TickEvent.Phase.END, 0f));
		return Gui.drawn;
	}

	@Test
	public void creativeOrCanceledExposureAccruesNothing()
	{
		Seasons_PlayerData.PlayerSettings s = expose(DESERT, "Summer");
		float health = health();
		// While field_75102_a is set, five ticks bring heatProgress from 2 to 0 instead of adding
		// to it.
		TestHost.player.field_71075_bZ.field_75102_a = true;
		s.heatProgress = 2;
		TestHost.tick(5);
		TestHost.player.field_71075_bZ.field_75102_a = false;
		assertEquals(0, s.heatProgress, 0);
		// The listener cancels only while cancel is true; the finally puts it back even if a tick
		// throws.
		MinecraftForge.EVENT_BUS.register(new Object()
		{
			@SubscribeEvent
			public void avoid(LivingSeasonalHotColdTimerEvent event)
			{
				event.setCanceled(cancel);
			}
		});
		cancel = true;
		try
		{
			TestHost.tick(5);
		}
		finally
		{
			cancel = false;
		}
		// With the timer event canceled, no progress builds up and health is unchanged.
		assertEquals(0, s.heatProgress, 0);
		assertEquals(health, health(), 0);
	}

	@Test
	public void waterAndRainWetAndWetnessStaysWithin0To100()
	{
		// Plains in Spring is 0.6: each tick also dries 0.3 to 0.6 (0.225 to 0.45 when not wet).
		Seasons_PlayerData.PlayerSettings s = expose(PLAINS, "Spring");
		s.wetness = 20;
		TestHost.tick(1);
		between(19.48, s.wetness, 19.72);
		s.wetness = 20;
		// Rain is turned on through the world info; the next case places Blocks.field_150355_j at
		// the player's position instead.
		TestHost.overworld.func_72912_H().func_76084_b(true);
		TestHost.tick(1);
		between(21.44, s.wetness, 21.76);
		TestHost.overworld.func_175656_a(TestHost.player.func_180425_c(), Blocks.field_150355_j.func_176223_P());
		s.wetness = 20;
		TestHost.tick(1);
		between(29.89, s.wetness, 30.21);
		// Below freezing that term wets instead.
		expose(ICE_PLAINS, "Winter");
		TestHost.overworld.func_175656_a(TestHost.player.func_180425_c(), Blocks.field_150355_j.func_176223_P());
		s.wetness = 99.9f;
		TestHost.tick(1);
		// Starting at 99.9, the gain is capped at 100.
		assertEquals(100, s.wetness, 0);
		expose(DESERT, "Summer");
		TestHost.tick(1);
		// expose already zeroed wetness, so this checks that drying stops at 0 and never goes
		// below.
		assertEquals(0, s.wetness, 0);
	}

	@Test
	public void frostAndHeatPayEachOtherOff()
	{
		// Dry in the Desert in Summer heat gains 1 a tick; in Ice Plains in Winter, where the player
		// gets wet, frost gains a little over 1.
		Seasons_PlayerData.PlayerSettings s = expose(ICE_PLAINS, "Winter");
		s.heatProgress = 2.5f;
		TestHost.tick(1);
		// Frost gain of just over 1 pays heat down from 2.5 to just under 1.5, and frost itself
		// stays 0.
		between(1.49, s.heatProgress, 1.4995);
		assertEquals(0, s.frostProgress, 0);
		s.heatProgress = 0.25f;
		TestHost.tick(1);
		assertEquals(0, s.heatProgress, 0);
		// Only 0.25 heat is left to pay off, so the rest of the gain, about 0.75, goes to frost.
		between(0.75, s.frostProgress, 0.76);
		expose(DESERT, "Summer");
		s.frostProgress = 2.5f;
		TestHost.tick(1);
		assertEquals(0, s.heatProgress, 0);
		// In the desert the gain is exactly 1: 2.5 - 1 = 1.5.
		assertEquals(1.5f, s.frostProgress, 0);
		s.frostProgress = 0.25f;
		TestHost.tick(1);
		assertEquals(0, s.frostProgress, 0);
		assertEquals(0.75f, s.heatProgress, 0);
	}

	@Test
	public void damageDropsProgressByOneAndAHalfIntervals()
	{
		Seasons_PlayerData.PlayerSettings s = expose(ICE_PLAINS, "Winter");
		float health = health();
		s.frostProgress = 2.5f;
		TestHost.tick(1);
		// 2.5 plus just over 1 passes 3, so damage lands and 4.5 is taken off, leaving just above
		// -1.
		between(-1, s.frostProgress, -0.99);
		assertEquals(health - 1, health(), 0);
		assertEquals(2, s.damageWait);
		expose(DESERT, "Summer");
		s.heatProgress = 2.5f;
		TestHost.tick(1);
		// 2.5 + 1 = 3.5, and 3.5 - 4.5 = -1 exactly.
		assertEquals(-1, s.heatProgress, 0);
		assertEquals(health - 2, health(), 0);
	}
}
