/*
 * Checks overlay timing by posting client tick events to age the overlays, then one render tick
 * whose drawing is captured in Gui.drawn as "texture alpha" strings.
 */
package zalrano.seasons.overlay;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

import net.minecraft.client.gui.Gui;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.common.gameevent.TickEvent;

import zalrano.seasons.CommonProxy;
import zalrano.seasons.PacketHandler;
import zalrano.seasons.PacketHandler.SeasonAfflictionData_SeasonMessage;
import zalrano.seasons.TestHost;
import zalrano.seasons.api.Season;

public class OverlayTest
{
	static List<String> afterClientTicks(int ticks)
	{
		for(int i = 0; i < ticks; i++)
			FMLCommonHandler.instance().bus().post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
		// Cleared just before the render so that the list holds only this frame.
		Gui.drawn.clear();
		FMLCommonHandler.instance().bus().post(new TickEvent.RenderTickEvent(TickEvent.Phase.END, 0f));
		return Gui.drawn;
	}

	@Test
	public void aSeasonChangeShowsThatSeasonsOverlayFadingOverItsTime()
	{
		TestHost.boot();
		EntityPlayerMP other = TestHost.server.loginPlayer("other", false);
		// Turns on Summer's overlay; day 7 of Spring rolls into Summer, and the loop checks that
		// each player got exactly one affliction message.
		CommonProxy.getWorldData().getSettings(TestHost.overworld).seasonals.getSettings(Season.Summer).displayOverlay.setData(true);
		TestHost.command(TestHost.player, "/seasons set season Spring");
		TestHost.command(TestHost.player, "/seasons set day 7");
		for(EntityPlayerMP each : Arrays.asList(TestHost.player, other))
			assertEquals(1, each.receivedMessages.stream().filter(m -> m instanceof SeasonAfflictionData_SeasonMessage).count());
		// Alpha is 1.0 at once, 0.5 after 150 ticks and gone after 300 in total.
		assertEquals(Arrays.asList("seasons:textures/blur/Summer.png 1.0"), afterClientTicks(0));
		assertEquals(Arrays.asList("seasons:textures/blur/Summer.png 0.5"), afterClientTicks(150));
		assertEquals(Collections.emptyList(), afterClientTicks(150));
	}

	@Test
	public void frostHoldsForHalfItsTimeThenThaws()
	{
		TestHost.boot();
		// With 300 ticks the frost overlay stays at 1.0 through the first 150, is at 0.5 by 225,
		// and has gone by 300, so it fades only over the second half.
		OverlayManager.getManager().setOverlayTime(PacketHandler.FrostVignette, 300);
		assertEquals(Arrays.asList("seasons:textures/blur/frostvignette.png 1.0"), afterClientTicks(150));
		assertEquals(Arrays.asList("seasons:textures/blur/frostvignette.png 0.5"), afterClientTicks(75));
		assertEquals(Collections.emptyList(), afterClientTicks(75));
	}
}
