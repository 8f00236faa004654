/*
 * Checks the seasonal biome edits. After a season is set by command, the thermometer's chat
 * reading and the plains and desert snow flags follow it, while terrain generation and queries
 * before loading ends see the vanilla temperature. Each biome query runs with the overworld set as
 * the proxy's world for this thread. That world is cleared in a finally block, so a failing
 * assertion leaves no world behind for later calls.
 */
package zalrano.seasons.pml.edits.world.biome;

import static org.junit.Assert.assertEquals;

import java.util.List;

import org.junit.Test;

import net.minecraft.init.Blocks;
import net.minecraft.item.ItemStack;
import net.minecraft.util.BlockPos;
import net.minecraft.world.biome.BiomeGenBase;

import zalrano.seasons.SeasonsMod;
import zalrano.seasons.TestHost;

public class BiomeGenBaseEditsTest
{
	private final BiomeGenBase plains = BiomeGenBase.func_150565_n()[1], desert = BiomeGenBase.func_150565_n()[2];

	private List<String> thermometer(String season)
	{
		TestHost.command(TestHost.player, "/seasons set season " + season);
		// Cleared after the command's own replies, so the returned list holds only what the
		// thermometer use sends.
		TestHost.player.receivedChat.clear();
		SeasonsMod.thermometer.func_77659_a(new ItemStack(SeasonsMod.thermometer), TestHost.overworld, TestHost.player);
		return TestHost.player.receivedChat;
	}

	/** Whether plains and desert snow, asked within a tick of the overworld. */
	private String snow()
	{
		SeasonsMod.proxy.setCurrentWorld(TestHost.overworld);
		try
		{
			return plains.getEnableSnow() + " " + desert.getEnableSnow();
		}
		finally
		{
			SeasonsMod.proxy.removeCurrentThreadWorld();
		}
	}

	@Test
	public void thermometerAndSnowFollowTheSeason()
	{
		TestHost.boot();
		assertEquals("[The temperature here is 88 (hundredths).]", thermometer("Summer").toString());
		assertEquals("false false", snow());
		assertEquals("[The temperature here is 15 (hundredths).]", thermometer("Winter").toString());
		assertEquals("true false", snow());
	}

	@Test
	public void vanillaTemperatureInTerrainGenerationAndBeforeLoadingEnds()
	{
		TestHost.boot();
		TestHost.command(TestHost.player, "/seasons set season Winter");
		BlockPos water = new BlockPos(0, 62, 300);
		TestHost.overworld.func_175656_a(water, Blocks.field_150355_j.func_176223_P());
		SeasonsMod.proxy.setCurrentWorld(TestHost.overworld);
		try
		{
			assertEquals(0.1496F, plains.func_180626_a(water), 1e-4F);
			// 0.1496 is just under the 0.15 at which Minecraft freezes water, so water still
			// standing after generation shows the generator did not use this seasonal value.
			plains.genTerrainBlocks(TestHost.overworld, TestHost.overworld.field_73012_v, 0, 300);
			assertEquals(Blocks.field_150355_j, TestHost.overworld.func_180495_p(water).func_177230_c());
			SeasonsMod.hasFinishedLoading = false;
			assertEquals(0.8F, plains.func_180626_a(water), 0F);
		}
		finally
		{
			SeasonsMod.hasFinishedLoading = true;
			SeasonsMod.proxy.removeCurrentThreadWorld();
		}
	}
}
