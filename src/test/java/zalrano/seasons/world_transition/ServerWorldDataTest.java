/*
 * Checks ServerWorldData. Each dimension gets its own settings, saved to
 * WorldlySeasonalDimensionData.json in its own folder, dropped on unload and read back on the next
 * load. The test also checks how load resolves the &save& and &dim& markers in a path against a
 * world. A modifier registered with DataInsertionPoint before boot reaches both dimensions'
 * settings.
 */
package zalrano.seasons.world_transition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileReader;
import java.nio.file.FileSystemNotFoundException;
import java.nio.file.Files;

import org.junit.BeforeClass;
import org.junit.Test;

import net.minecraft.world.World;
import net.minecraft.world.WorldServer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.world.WorldEvent;
import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.relauncher.Side;

import zalrano.seasons.CommonProxy;
import zalrano.seasons.TestHost;
import zalrano.seasons.api.Season;
import zalrano.seasons.world2.WorldSettingRoot;
import zalrano.seasons.world2.WorldlySettings;
import zalrano.util.com.google.gson.JsonObject;
import zalrano.util.com.google.gson.JsonParser;

public class ServerWorldDataTest
{
	@BeforeClass
	public static void boot()
	{
		// Registered before TestHost.boot, so settings created during the boot already carry
		// Winter length 12.
		DataInsertionPoint.INSTANCE.registerModifier(base -> base.seasonals.getSettings(Season.Winter).length.setData(12));
		TestHost.boot();
	}

	private static int length(WorldlySettings s, Season season)
	{
		return s.seasonals.getSettings(season).length.getCurrentData().intValue();
	}

	@Test
	public void eachDimensionLoadsSavesAndDropsItsOwnSettings() throws Exception
	{
		ServerWorldData data = CommonProxy.getWorldData();
		WorldServer nether = TestHost.server.addWorld(-1);
		WorldlySettings over = data.getSettings(TestHost.overworld), hell = data.getSettings(nether);
		assertEquals(12, length(over, Season.Winter));
		assertEquals(12, length(hell, Season.Winter));
		over.globals.currentSeason.setData(Season.Summer);
		hell.globals.currentSeason.setData(Season.Autumn);
		hell.seasonals.getSettings(Season.Spring).length.setData(3);
		TestHost.server.saveAll();
		JsonObject saved = new JsonParser().parse(new FileReader("saves/world/DIM-1/WorldlySeasonalDimensionData.json")).getAsJsonObject().getAsJsonObject("globals");
		assertEquals("Autumn", saved.get("currentSeason").getAsString());
		assertEquals(hell.globals.currentDay.getCurrentData().intValue(), saved.get("currentDay").getAsInt());
		// The unload event is posted before the world unloads; afterwards hasWorld is false, and
		// the settings got for the re-added nether come from the saved file.
		MinecraftForge.EVENT_BUS.post(new WorldEvent.Unload(nether));
		nether.unload();
		assertFalse(data.hasWorld(nether));
		hell = data.getSettings(TestHost.server.addWorld(-1));
		assertEquals(Season.Autumn, hell.getCurrentSeason());
		assertEquals(3, length(hell, Season.Spring));
		assertEquals(Season.Summer, over.getCurrentSeason());
		// The overworld keeps its own season and its unchanged Spring length of 7, so the nether's
		// 3 did not carry across.
		assertEquals(7, length(over, Season.Spring));
	}

	@Test
	public void loadPathsResolveSaveAndDimension() throws Exception
	{
		ServerWorldData data = CommonProxy.getWorldData();
		WorldSettingRoot into = new WorldSettingRoot(new WorldlySettings());
		World over = new World(new File("paths"), 0, false), hell = new World(new File("paths"), -1, false);
		// Without a world the markers can't be resolved and load returns false. On the client side
		// &save& becomes saves/ plus the world folder, and &dim& becomes DIM-1 for the nether but
		// nothing for the overworld. So b&dim&.json is written as b.json.
		assertFalse(data.load("&save&/a.json", into, null));
		assertFalse(data.load("&dim&/a.json", into, null));
		assertTrue(data.load("&save&&dim&/a.json", into, hell));
		assertTrue(data.load("&save&&dim&/b&dim&.json", into, over));
		assertTrue(new File("saves/paths/DIM-1/a.json").isFile());
		assertTrue(new File("saves/paths/b.json").isFile());
		// On the server side &save& is the world folder itself with no saves prefix, giving
		// paths/c.json; the side is set back in finally so later calls run as client.
		FMLCommonHandler.instance().setSide(Side.SERVER);
		try
		{
			data.load("&save&/c.json", into, over);
		}
		finally
		{
			FMLCommonHandler.instance().setSide(Side.CLIENT);
		}
		assertTrue(new File("paths/c.json").isFile());
		try
		{
			data.load("https://example.invalid/d.json", into, over);
		}
		catch(FileSystemNotFoundException e)
		{
			// taken as a URL, though no file system here reads http
		}
		// Whether or not the URL load throws, it must not be taken as a relative path that creates
		// a local https: folder.
		assertFalse(new File("https:").exists());
		// a fraction read from a file keeps its decimals for the weighted rounding
		Files.write(new File("paths/e.json").toPath(), "{\"globals\":{\"SummerHeatDamage\":1.9999999999}}".getBytes());
		data.load("paths/e.json", into, over);
		assertEquals(2, into.get().globals.SummerHeatDamage.getSmallInteger_weightedRounding());
	}
}
