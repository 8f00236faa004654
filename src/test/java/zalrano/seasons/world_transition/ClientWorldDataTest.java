/*
 * Checks that a player logging in receives the world's season, day and client crop data, and that
 * later server changes reach the client copy within a tick. The biome temperature is changed only
 * in the JSON from getClientCrops. Reading 1.5 back on the client therefore shows its crop
 * settings are built from that JSON.
 */
package zalrano.seasons.world_transition;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import net.minecraft.world.biome.BiomeGenBase;

import zalrano.seasons.CommonProxy;
import zalrano.seasons.SeasonsMod;
import zalrano.seasons.TestHost;
import zalrano.seasons.api.Season;
import zalrano.seasons.world.crop.BiomeSettings;
import zalrano.seasons.world2.WorldlySettings;

public class ClientWorldDataTest
{
	private static double temperature(WorldlySettings s, BiomeGenBase biome)
	{
		return s.getCrops().getCropSection(BiomeSettings.sectionReference).getSettings(null, biome, Season.Autumn).getComponent(BiomeSettings.temperature).getValue().doubleValue();
	}

	@Test
	public void aPlayerLoggingInGetsTheSettingsAndThenTheirChanges()
	{
		TestHost.boot();
		WorldlySettings server = CommonProxy.getWorldData().getSettings(TestHost.overworld);
		BiomeGenBase biome = TestHost.overworld.defaultBiome;
		server.globals.currentSeason.setData(Season.Autumn);
		server.globals.currentDay.setData(2);
		TestHost.tick(1);
		server.getClientCrops().getAsJsonObject("BiomeSettings").getAsJsonObject("settings").getAsJsonObject(biome.field_76791_y).getAsJsonObject("Autumn").addProperty("temperature", 1.5);
		SeasonsMod.clientworld.restart();
		TestHost.server.loginPlayer("other", false);
		TestHost.tick(1);
		WorldlySettings client = SeasonsMod.clientworld.get();
		assertEquals(Season.Autumn, SeasonsMod.clientworld.season());
		assertEquals(2, client.globals.currentDay.getCurrentData().intValue());
		assertEquals(1.5, temperature(client, biome), 0);
		// Season, day and a season length changed together all reach the client after one tick, so
		// settings such as lengths are sent, not only the current state.
		server.globals.currentSeason.setData(Season.Winter);
		server.globals.currentDay.setData(4);
		server.seasonals.getSettings(Season.Winter).length.setData(9);
		TestHost.tick(1);
		client = SeasonsMod.clientworld.get();
		assertEquals(Season.Winter, SeasonsMod.clientworld.season());
		assertEquals(4, client.globals.currentDay.getCurrentData().intValue());
		assertEquals(9, client.seasonals.getSettings(Season.Winter).length.getCurrentData().intValue());
	}
}
