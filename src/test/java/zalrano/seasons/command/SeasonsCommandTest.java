/*
 * Drives the /seasons command tree as an operator player, as a second player named "other" and
 * from the server console, checking the replies, the permission filtering, world 0's season and
 * day, and what reaches the client copy. BeforeClass boots only once, so all tests share one
 * server and world 0 keeps its season and day from test to test. Each test therefore reads the
 * current state first and asserts relative to it. run() goes through TestHost, and console() goes
 * straight to the server's command handler. sent() drains a player's received messages and returns
 * their classes.
 */
package zalrano.seasons.command;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;

import net.minecraft.command.CommandHandler;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.biome.BiomeGenBase;
import net.minecraftforge.common.DimensionManager;

import zalrano.seasons.PacketHandler;
import zalrano.seasons.SeasonVersioning;
import zalrano.seasons.SeasonsMod;
import zalrano.seasons.TestHost;
import zalrano.seasons.api.Season;
import zalrano.seasons.world2.WorldlySettings;
import zalrano.util.com.google.gson.JsonElement;
import zalrano.util.com.google.gson.JsonObject;
import zalrano.util.com.google.gson.JsonParser;

public class SeasonsCommandTest
{
	/**
	 * player is TestHost's default player; other is logged in with false, and the tests show it
	 * refused every operator-only sub-command.
	 */
	static EntityPlayerMP player, other;
	/**
	 * Exact refusal text returned for each sub-command the sender may not use.
	 */
	static final String NO = "You do not have permission to use this command.";

	@BeforeClass
	public static void boot()
	{
		TestHost.boot();
		player = TestHost.player;
		other = TestHost.server.loginPlayer("other", false);
	}

	static List<String> run(EntityPlayerMP sender, String line)
	{
		return TestHost.command(sender, line);
	}

	static List<String> console(String line)
	{
		MinecraftServer server = TestHost.server;
		// Cleared first so that the returned copy holds only the replies to this line; the copy
		// keeps later commands from changing it.
		server.receivedChat.clear();
		server.func_71187_D().func_71556_a(server, line);
		return new ArrayList<String>(server.receivedChat);
	}

	static WorldlySettings world(int dim)
	{
		// Resolves the loaded world for the dimension first, so dimension 1 works only after
		// aWorldWithoutSeasonsRefusesChanges has added it.
		return SeasonsMod.proxy.getWorldData().getSettings(DimensionManager.getWorld(dim));
	}

	static int day(WorldlySettings settings)
	{
		return settings.globals.currentDay.getCurrentData().intValue();
	}

	static List<Object> sent(EntityPlayerMP to)
	{
		List<Object> types = new ArrayList<Object>();
		// Stores classes rather than instances so that assertions compare message kinds; clearing
		// afterwards makes each call report only what arrived since the previous call.
		for(Object each : to.receivedMessages)
			types.add(each.getClass());
		to.receivedMessages.clear();
		return types;
	}

	@Test
	public void helpListsWhatTheSenderMayUse()
	{
		List<String> all = run(player, "/seasons");
		// The expected list is a header, a hint, a blank line, then the sub-commands in this fixed
		// order; any change to that text or order fails here.
		assertEquals(asList("Help menu for /seasons", "(most sub-commands have their own help menus and have tab-completion)", "", "/seasons Contact", "/seasons ReloadCropConfigs", "/seasons Resend", "/seasons Version", "/seasons colors", "/seasons resendAll", "/seasons set"), all);
		// An unknown sub-command falls back to the same help menu.
		assertEquals(all, run(player, "/seasons bogus"));
		List<String> nonOp = new ArrayList<String>(all);
		// A non-operator loses exactly ReloadCropConfigs and resendAll; the console loses only
		// colors.
		nonOp.removeAll(asList("/seasons ReloadCropConfigs", "/seasons resendAll"));
		assertEquals(nonOp, run(other, "/seasons"));
		List<String> fromConsole = new ArrayList<String>(all);
		fromConsole.remove("/seasons colors");
		assertEquals(fromConsole, console("/seasons"));
	}

	@Test
	public void version()
	{
		List<String> lines = run(other, "/seasons Version");
		assertEquals(2, lines.size());
		assertTrue(lines.get(1).contains(SeasonVersioning.SeasonCurrentVersion));
		assertEquals(lines, run(other, "/seasons v"));
	}

	@Test
	public void setSeasonInTheSendersNamedOrNumberedWorld()
	{
		Season next = world(0).getCurrentSeason();
		// Tries the three target forms: none (the sender's own world), "player", and the number 0.
		// Each one advances a season so that every form shows a change, and lower-case names are
		// accepted with an empty reply.
		for(String target : new String[]{"", "player ", "0 "})
		{
			next = next.getNextSeason();
			assertEquals(Collections.emptyList(), run(player, "/seasons set season " + target + next.name().toLowerCase()));
			assertEquals(next, world(0).getCurrentSeason());
		}
		next = next.getNextSeason();
		// The console names the player "other", which resolves to other's world, world 0, and
		// passes the enum name unchanged.
		console("/seasons set season other " + next);
		assertEquals(next, world(0).getCurrentSeason());
		// The client copy catches up only after a tick.
		TestHost.tick(1);
		assertEquals(next, SeasonsMod.clientworld.season());
	}

	@Test
	public void setDayRollsIntoTheNextSeasons()
	{
		Season start = world(0).getCurrentSeason();
		assertEquals(asList("changed the season's day"), run(player, "/seasons set day 3"));
		assertEquals(start, world(0).getCurrentSeason());
		assertEquals(3, day(world(0)));
		// Day counting is relative to the current season: from start, day 16 passes two 7-day
		// seasons, 16 - 7 - 7 = 2, so the season moves on twice and the day becomes 2.
		assertEquals(asList("changed the season and season day"), run(player, "/seasons set day player 16"));
		Season later = start.getNextSeason().getNextSeason();
		assertEquals(later, world(0).getCurrentSeason());
		assertEquals(2, day(world(0)));
		// a year of four 7-day seasons and 3 days
		assertEquals(asList("changed the season's day"), console("/seasons set day 0 31"));
		// Day 31 is 28 + 3, a full year from later, so the season is unchanged and the reply is
		// the day-only one.
		assertEquals(later, world(0).getCurrentSeason());
		assertEquals(3, day(world(0)));
		TestHost.tick(1);
		assertEquals(3, day(SeasonsMod.clientworld.get()));
	}

	@Test
	public void badInputChangesNothing()
	{
		Season season = world(0).getCurrentSeason();
		int day = day(world(0));
		// Every malformed line returns its error as the first reply line; the final assertions
		// confirm that neither season nor day moved.
		assertEquals("bad season input", run(player, "/seasons set season Summerish").get(0));
		assertEquals("too many arguments", run(player, "/seasons set season 0 0 Winter").get(0));
		assertEquals("too many arguments", run(player, "/seasons set day 0 0 4").get(0));
		assertEquals("dimension modifier was neither a number nor player", run(player, "/seasons set season nobody Winter").get(0));
		assertEquals("day value not a number", run(player, "/seasons set day soon").get(0));
		assertEquals(season, world(0).getCurrentSeason());
		assertEquals(day, day(world(0)));
	}

	@Test
	public void aWorldWithoutSeasonsRefusesChanges() throws Exception
	{
		// The settings file is written before dimension 1 is added, so the world loads with
		// NoSeason; the tick lets the load finish.
		Path dim = Files.createDirectories(Paths.get("saves/world/DIM1"));
		Files.write(dim.resolve("WorldlySeasonalDimensionData.json"), "{\"globals\":{\"currentSeason\":\"NoSeason\",\"currentDay\":0}}".getBytes());
		TestHost.server.addWorld(1);
		TestHost.tick(1);
		List<String> refusal = asList("This World has Seasons disabed - you can't edit something that doesn't exist! :P");
		// Player and console, season and day all get the same refusal, compared as exact text.
		assertEquals(refusal, run(player, "/seasons set season 1 Winter"));
		assertEquals(refusal, console("/seasons set day 1 3"));
		assertEquals(Season.NoSeason, world(1).getCurrentSeason());
	}

	@Test
	public void contactAndColourOutput()
	{
		List<String> contact = run(other, "/seasons Contact");
		// The last line of Contact must equal SeasonVersioning.ForumsURL.
		assertEquals(SeasonVersioning.ForumsURL, contact.get(contact.size() - 1));
		// colors echoes its arguments with the § codes kept, while the console is refused it.
		assertEquals(asList("\u00a7cred \u00a79blue"), run(other, "/seasons colors \u00a7cred \u00a79blue"));
		assertEquals(asList(NO), console("/seasons colors text"));
	}

	@Test
	public void reloadCropConfigsUsesTheEditedFile() throws Exception
	{
		Path file = Paths.get("config/Seasons/Json Settings/BiomeSettings/settings.json");
		JsonObject json = new JsonParser().parse(new String(Files.readAllBytes(file), "UTF-8")).getAsJsonObject();
		// Sets temperature 1.25 in every season entry under Plains, so the getNewTemp checks below
		// hold whatever season the world is in.
		for(Map.Entry<String, JsonElement> season : json.getAsJsonObject("Plains").entrySet())
			season.getValue().getAsJsonObject().addProperty("temperature", 1.25);
		Files.write(file, json.toString().getBytes("UTF-8"));
		assertEquals(asList("reloaded the crop settings"), run(player, "/seasons ReloadCropConfigs"));
		BiomeGenBase plains = BiomeGenBase.func_150565_n()[1];
		assertEquals(1.25f, world(0).getNewTemp(plains), 0f);
		// The client copy already has the new value without a tick, so the reload must push it out
		// as well.
		assertEquals(1.25f, SeasonsMod.clientworld.get().getNewTemp(plains), 0f);
	}

	@Test
	public void resendToTheSenderAndToAll()
	{
		// A full resend is world data followed by crop data, in that order.
		List<Object> full = asList(PacketHandler.SeasonWorldData2_New_SeasonMessage.class, PacketHandler.SeasonCropData_SeasonMessage.class);
		// restart empties the client copy to NoSeason, so the later check shows that Resend
		// rebuilt it.
		SeasonsMod.clientworld.restart();
		assertEquals(Season.NoSeason, SeasonsMod.clientworld.season());
		// Drains earlier messages so that only the Resend and resendAll traffic is counted.
		sent(player);
		sent(other);
		assertEquals(Collections.emptyList(), run(player, "/seasons Resend"));
		assertEquals(full, sent(player));
		// Resend reaches only its sender; resendAll reaches each logged-in player.
		assertEquals(Collections.emptyList(), sent(other));
		assertEquals(world(0).getCurrentSeason(), SeasonsMod.clientworld.season());
		assertEquals(day(world(0)), day(SeasonsMod.clientworld.get()));
		console("/seasons resendAll");
		assertEquals(full, sent(player));
		assertEquals(full, sent(other));
	}

	@Test
	public void nonOpIsRefused()
	{
		Season season = world(0).getCurrentSeason();
		for(String each : new String[]{"/seasons set season Winter", "/seasons set day 1", "/seasons ReloadCropConfigs", "/seasons resendAll"})
			assertEquals(each, asList(NO), run(other, each));
		// With no permitted children, set alone gives this distinct refusal naming the parent
		// path.
		assertEquals(asList("Sorry, but you don't have access to any of these sub commands (seasons set)"), run(other, "/seasons set"));
		assertEquals(season, world(0).getCurrentSeason());
	}

	@Test
	public void tabCompletion()
	{
		CommandHandler commands = TestHost.server.func_71187_D();
		// Completions come in plain character order, capitals before lower case; the non-operator
		// list drops RAll, Ra, ReloadCropConfigs, resendAll and rr.
		assertEquals(asList("Contact", "RAll", "Ra", "ReloadCropConfigs", "Resend", "Version", "colors", "r", "resendAll", "rr", "set", "v"), commands.func_180524_a(player, "seasons ", null));
		assertEquals(asList("Contact", "Resend", "Version", "colors", "r", "set", "v"), commands.func_180524_a(other, "seasons ", null));
		// After set season, the options are ?, help, the four seasons and the online players'
		// names; NoSeason is not offered.
		assertEquals(asList("?", "Autumn", "Spring", "Summer", "Winter", "help", "other", "player"), commands.func_180524_a(player, "seasons set season ", null));
		// The prefix "s" keeps only Spring and Summer.
		assertEquals(asList("Spring", "Summer"), commands.func_180524_a(player, "seasons set season player s", null));
	}
}
