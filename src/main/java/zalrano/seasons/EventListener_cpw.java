/*
 * Connects FML tick, login and connection events to the mod's shared objects. Each server tick
 * starts with world and player maintenance and ends with the player data's absolute tick, and each
 * world tick ends with that world's WorldlySettings tick. Two extra world-tick handlers, at
 * highest and lowest priority, push and pop the server world around all other handlers, so
 * proxy.getCurrentWorld returns that world during the tick. Client render and client ticks drive
 * the OverlayManager.
 */
package zalrano.seasons;

import java.util.logging.Logger;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.world.World;
import net.minecraftforge.fml.common.eventhandler.EventPriority;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.PlayerEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;
import net.minecraftforge.fml.common.network.FMLNetworkEvent;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

import zalrano.seasons.overlay.OverlayManager;
import zalrano.seasons.world2.WorldlySettings;

public class EventListener_cpw
{
	@SubscribeEvent
	public void PlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event)
	{
		System.err.println("Seasons: player joined");
		EntityPlayer player = event.player;
		Logger.getLogger("Seasons").finer("player joined server, logged in");
		// The returned settings are not kept here.
		SeasonsMod.proxy.playerData.getSettings(player);
	}
	
	@SideOnly(Side.CLIENT)
	@SubscribeEvent
	public void clientJoinedServer(FMLNetworkEvent.ClientConnectedToServerEvent event)
	{
		SeasonsMod.proxy.ImClientAndJoinServer();
	}

	@SubscribeEvent
	public void clientLeftServer(FMLNetworkEvent.ClientDisconnectionFromServerEvent event)
	{
		// Flags the next GUI refresh to be skipped, then shuts down the client world.
		SeasonsMod.proxy.skipNextRefresh = true;
		SeasonsMod.clientworld.shutDown_forIntegrity();
	}

	@SubscribeEvent
	public void onServerTick(TickEvent.ServerTickEvent event)
	{
		if (event.phase == TickEvent.Phase.START)
		{
			SeasonsMod.instance.maintainWorldsandPlayers();
		}
		else
		{
			SeasonsMod.proxy.playerData.onAbsoluteTick();
		}
	}
	
	@SubscribeEvent
	public void onWorldTick(TickEvent.WorldTickEvent event)
	{
		// Runs at default priority, so on the server it falls between the push and the pop done by
		// the two handlers below.
		if (event.phase == TickEvent.Phase.END)
		{
			World world = event.world;
			final WorldlySettings wDat = SeasonsMod.proxy.getWorldData().getSettings(world);
			wDat.onTick(world);
		}
	}
	@SideOnly(Side.CLIENT)
	@SubscribeEvent(priority = EventPriority.LOWEST)
	public void onRenderTick(TickEvent.RenderTickEvent event)
	{
		if (event.phase == TickEvent.Phase.END)
		{
			OverlayManager.getManager().onRenderTick();
			// guiRefreshTime is called only while that client field is non-null.
			if(Minecraft.func_71410_x().field_71439_g!=null){
				SeasonsMod.proxy.guiRefreshTime();
			}
		}
	}
	
	@SideOnly(Side.CLIENT)
	@SubscribeEvent()
	public void onClientTick(TickEvent.ClientTickEvent event)
	{
		if (event.phase == TickEvent.Phase.END)
		{
			OverlayManager.getManager().onGameTick();
		}
	}

	@SubscribeEvent(priority = EventPriority.HIGHEST)
	public void onWorldTick_currentWorldCheck_Start(TickEvent.WorldTickEvent event)
	{
		if (event.side.isServer() && event.phase == TickEvent.Phase.START)
		{
			onWorldStartsControl(event.world);
		}
	}

	/**
	 * Lowest priority makes the pop come after every other END handler. A server world tick whose
	 * START push did not happen on this thread would make the pop throw.
	 */
	@SubscribeEvent(priority = EventPriority.LOWEST)
	public void onWorldTick_currentWorldCheck_End(TickEvent.WorldTickEvent event)
	{
		if (event.side.isServer() && event.phase == TickEvent.Phase.END)
		{
			onWorldEndsControl();
		}
	}
	public static void onWorldStartsControl(World world){
		SeasonsMod.proxy.setCurrentWorld(world);
	}
	public static void onWorldEndsControl(){
		SeasonsMod.proxy.removeCurrentThreadWorld();
	}
}
