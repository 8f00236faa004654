/*
 * Checks the chat replies from using the season watch and the thermometer in three cases: the
 * overworld with Summer day 2 set, a world made by addWorld(-1), and the overworld with NoSeason.
 */
package zalrano.seasons;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

import zalrano.seasons.api.Season;
import zalrano.seasons.world2.WorldlySettings;

public class ItemsSeasonTest
{
	private static List<String> use(World world)
	{
		// Clearing first leaves only the two replies in the list, watch then thermometer; the
		// returned list is the player's own chat list, not a copy.
		TestHost.player.receivedChat.clear();
		for(ItemsSeason each : new ItemsSeason[]{SeasonsMod.seasonWatch, SeasonsMod.thermometer})
			each.func_77659_a(new ItemStack(each), world, TestHost.player);
		return TestHost.player.receivedChat;
	}

	@Test
	public void theWatchAndThermometerTellSeasonDayAndTemperature()
	{
		TestHost.boot();
		WorldlySettings s = CommonProxy.getWorldData().getSettings(TestHost.overworld);
		s.globals.currentSeason.setData(Season.Summer);
		s.globals.currentDay.setData(2);
		// The expected figure is getNewTemp for the default biome times 100, rounded: a
		// temperature of 0.125 gives 12.5, which rounds to 13.
		long temperature = Math.round(s.getNewTemp(TestHost.overworld.defaultBiome) * 100.0);
		assertEquals(Arrays.asList("It is day 2 of Summer, with 4 days left.", "The temperature here is " + temperature + " (hundredths)."), use(TestHost.overworld));
		assertEquals(Arrays.asList("The season watch can't be used here.", "The thermometer can't be used here."), use(TestHost.server.addWorld(-1)));
		s.globals.currentSeason.setData(Season.NoSeason);
		// With NoSeason, both items are expected to give the same reply.
		assertEquals(Arrays.asList("This world has no seasons.", "This world has no seasons."), use(TestHost.overworld));
	}
}
