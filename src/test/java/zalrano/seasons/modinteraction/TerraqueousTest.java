/*
 * Boots with Terraqueous, halves every factor in the apple and flower files, reloads them through
 * the command, and checks that the API scales a base chance of 10 by the current season.
 */
package zalrano.seasons.modinteraction;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Test;

import net.minecraft.util.BlockPos;
import dallelin.terraqueous.api.plant.PlantAPI;
import dallelin.terraqueous.api.plant.PlantAPI.*;
import zalrano.seasons.SeasonsMod;
import zalrano.seasons.TestHost;
import zalrano.seasons.api.Season;

public class TerraqueousTest
{
	static final BlockPos POS = new BlockPos(0, 64, 0);

	@Test
	public void seasonScalesPlantChances() throws Exception
	{
		TestHost.boot("Terraqueous");
		for(String each : new String[]{"Trees/apple.json", "Plants/flower.json"})
		{
			Path file = new File("config/Seasons/Json Settings/Terraquous", each).toPath();
			String text = new String(Files.readAllBytes(file), "UTF-8");
			assertTrue(text.contains("\"FruitGrow\": 1.0"));
			// Fails if any number other than 1.0 follows ": ", so replacing "1.0" with "0.5"
			// touches only factors and each result is predictable.
			assertFalse(text.matches("(?s).*: (?!1\\.0\\b)[-0-9].*"));
			Files.write(file, text.replace("1.0", "0.5").getBytes("UTF-8"));
		}
		TestHost.command(TestHost.player, "/seasons ReloadCropConfigs");
		// 10 × 0.5 = 5. Cherry's file was not edited, so it stays at 10.
		assertEquals(5, PlantAPI.getTreeEventChance(TreeEvent.FruitGrow, TreeType.APPLE, TestHost.overworld, POS, 10));
		assertEquals(5, PlantAPI.getPlantEventChance(PlantEvent.PlantSpread, PlantType.FLOWER, TestHost.overworld, POS, 10));
		assertEquals(10, PlantAPI.getTreeEventChance(TreeEvent.FruitGrow, TreeType.CHERRY, TestHost.overworld, POS, 10));
		// Once the season is NoSeason, no scaling applies and apple returns 10 again.
		SeasonsMod.proxy.getWorldData().getSettings(TestHost.overworld).globals.currentSeason.setData(Season.NoSeason);
		assertEquals(10, PlantAPI.getTreeEventChance(TreeEvent.FruitGrow, TreeType.APPLE, TestHost.overworld, POS, 10));
	}
}
