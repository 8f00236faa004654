/*
 * Starts the mod over an empty run folder, checks that it writes its config and biome files, and
 * then edits three of them. It then runs this class's main in a second JVM and checks, from the
 * one line it prints starting with "seen ", that the edits took effect. The child calls start
 * instead of boot, so the first run's folders are kept.
 */
package zalrano.seasons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Map;

import org.junit.Test;

import zalrano.seasons.api.Season;
import zalrano.seasons.world2.WorldlySettings;
import zalrano.util.com.google.gson.JsonElement;
import zalrano.util.com.google.gson.JsonObject;
import zalrano.util.com.google.gson.JsonParser;

public class StartTest
{
	private static JsonObject read(Path file) throws Exception
	{
		return new JsonParser().parse(new String(Files.readAllBytes(file), StandardCharsets.UTF_8)).getAsJsonObject();
	}

	@Test
	public void firstRunWritesTheSettingsAndASecondRunUsesTheirEdits() throws Exception
	{
		TestHost.boot();
		for(String each : new String[]{"Settings.cfg", "WorldlyLoadPaths.txt", "WorldlyInternalDefaults.json", "WorldlyOverridingDefaults.json", "Json Settings/BiomeSettings/settings.json", "Json Settings/BiomeSettings/errorLog.txt"})
			assertTrue(each, new File("config/Seasons", each).isFile());
		TestHost.stop();

		Path cfg = Paths.get("config/Seasons/Settings.cfg");
		// Turns on cropSettings_world; the last assertion expects the biome settings to then also
		// be written under the world save.
		Files.write(cfg, new String(Files.readAllBytes(cfg), StandardCharsets.UTF_8).replace("cropSettings_world=false", "cropSettings_world=true").getBytes(StandardCharsets.UTF_8));
		Path overriding = Paths.get("config/Seasons/WorldlyOverridingDefaults.json");
		JsonObject json = read(overriding);
		// Sets Winter's length to 11, which the child prints first.
		json.getAsJsonObject("seasonal").getAsJsonObject("Winter").addProperty("length", 11);
		Files.write(overriding, json.toString().getBytes(StandardCharsets.UTF_8));
		Path biomes = Paths.get("config/Seasons/Json Settings/BiomeSettings/settings.json");
		json = read(biomes);
		// Every entry under the default biome's name gets temperature 1.25, which the child is
		// expected to print as its second value.
		for(Map.Entry<String, JsonElement> each : json.getAsJsonObject(TestHost.overworld.defaultBiome.field_76791_y).entrySet())
			each.getValue().getAsJsonObject().addProperty("temperature", 1.25);
		Files.write(biomes, json.toString().getBytes(StandardCharsets.UTF_8));

		// Runs this class's main with the same java binary and class path. Stderr is merged into
		// stdout, so the single loop below drains all of the child's output.
		Process second = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(), "-cp", System.getProperty("java.class.path"), StartTest.class.getName()).redirectErrorStream(true).start();
		String seen = null;
		BufferedReader out = new BufferedReader(new InputStreamReader(second.getInputStream(), StandardCharsets.UTF_8));
		// Only the last line starting with "seen " is kept; all other output is ignored.
		for(String line; (line = out.readLine()) != null;)
			if(line.startsWith("seen "))
				seen = line;
		// The wait comes after all output has been read, and the child must exit with 0.
		assertEquals(0, second.waitFor());
		// For example, the winter length 11 and the temperature 1.25 give "seen 11 1.25".
		assertEquals("seen 11 1.25", seen);
		assertTrue(new File("saves/world/SeasonSettings_world/BiomeSettings/settings.json").isFile());
	}

	/** The second run: prints what the overworld's settings hold. */
	public static void main(String[] args)
	{
		// Calls start, not boot, so the config and saves left by the first run are kept; null
		// marks no extra mod ids.
		TestHost.start(null);
		WorldlySettings s = CommonProxy.getWorldData().getSettings(TestHost.overworld);
		s.globals.currentSeason.setData(Season.Winter);
		System.out.println("seen " + s.seasonals.getSettings(Season.Winter).length.getCurrentData() + " " + s.getNewTemp(TestHost.overworld.defaultBiome));
		TestHost.stop();
	}
}
