/*
 * Checks how loading the crop settings under config/Seasons/Json Settings deals with bad files.
 * After a fresh boot and a first load, no error log exists. The test then truncates
 * SnowSettings.json and drops Plains' winter temperature from the biome settings, and loads again.
 * Each folder must then have an errorLog.txt naming the problem, the truncated file must be kept
 * as .old, and both files must be rewritten whole. A third load must leave no error logs.
 */
package zalrano.seasons.world.crop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.Test;

import zalrano.seasons.SeasonsMod;
import zalrano.seasons.TestHost;
import zalrano.util.com.google.gson.JsonObject;
import zalrano.util.com.google.gson.JsonParser;

public class CropFilesTest
{
	private static String read(Path file) throws Exception
	{
		return new String(Files.readAllBytes(file), StandardCharsets.UTF_8);
	}

	@Test
	public void brokenOrIncompleteFilesAreLoggedAndRewritten() throws Exception
	{
		// Booting wipes config and saves first, so no earlier run's files affect this test.
		TestHost.boot();
		Path dir = Paths.get("config/Seasons/Json Settings");
		Path snow = dir.resolve("SnowSettings/SnowSettings.json"), biomes = dir.resolve("BiomeSettings/settings.json");
		SeasonsMod.loadGeneralCrops();
		assertFalse(Files.exists(dir.resolve("SnowSettings/errorLog.txt")));
		// The array is cut off, so the file is not valid JSON; the .old check below expects
		// exactly these bytes.
		Files.write(snow, "{\"Spring\": [".getBytes(StandardCharsets.UTF_8));
		JsonObject json = new JsonParser().parse(read(biomes)).getAsJsonObject();
		// The file stays valid JSON with one key missing, so the log must name that key.
		json.getAsJsonObject("Plains").getAsJsonObject("Winter").remove("temperature");
		Files.write(biomes, json.toString().getBytes(StandardCharsets.UTF_8));
		SeasonsMod.loadGeneralCrops();
		assertTrue(read(dir.resolve("SnowSettings/errorLog.txt")).contains("error while loading for crop"));
		assertTrue(read(dir.resolve("BiomeSettings/errorLog.txt")).contains("temperature"));
		assertEquals("{\"Spring\": [", read(dir.resolve("SnowSettings/SnowSettings.json.old")));
		assertTrue(new JsonParser().parse(read(snow)).getAsJsonObject().has("Winter"));
		assertTrue(new JsonParser().parse(read(biomes)).getAsJsonObject().getAsJsonObject("Plains").getAsJsonObject("Winter").has("temperature"));
		SeasonsMod.loadGeneralCrops();
		assertFalse(Files.exists(dir.resolve("SnowSettings/errorLog.txt")));
		assertFalse(Files.exists(dir.resolve("BiomeSettings/errorLog.txt")));
	}
}
