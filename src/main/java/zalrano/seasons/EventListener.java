/*
 * Forge event handlers that attach donator perks to every entity joining a world. On the effective
 * server side only, they pass world load, save and unload to the mod's world data and settings.
 */
package zalrano.seasons;

import java.io.IOException;

import net.minecraft.world.World;
import net.minecraftforge.client.event.RenderWorldLastEvent;
import net.minecraftforge.event.entity.EntityJoinWorldEvent;
import net.minecraftforge.event.world.WorldEvent;
import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

import zalrano.seasons.donator.DonatorPerks;

public class EventListener
{
	@SubscribeEvent
	public void EntityjoinsWorld(EntityJoinWorldEvent event){
		DonatorPerks.attachPerks(event.entity);
	}
	
	@SideOnly(Side.CLIENT)
	@SubscribeEvent
	public void renderWorldLast(RenderWorldLastEvent event){
	}
	
	@SubscribeEvent
	public void WorldUnload(WorldEvent.Unload event){
		Side side = FMLCommonHandler.instance().getEffectiveSide();
		if(!side.isClient()){
			final World world = event.world;
			// A failed removal is only printed, so the unload still goes ahead.
			try
			{
				SeasonsMod.proxy.getWorldData().removeWorld(world);
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}
	}
	@SubscribeEvent
	public void WorldLoad(WorldEvent.Load event){
		Side side = FMLCommonHandler.instance().getEffectiveSide();
		if(!side.isClient()){
			final World world = event.world;
			// Unlike unload, a load failure is rethrown as a RuntimeException, so it propagates
			// out of the event.
			try
			{
				SeasonsMod.instance.loadWorld(world);
			}
			catch (IOException e)
			{
				e.printStackTrace();
				throw new RuntimeException(e);
			}
		}
	}
	@SubscribeEvent
	public void WorldSave(WorldEvent.Save event){
		Side side = FMLCommonHandler.instance().getEffectiveSide();
		final World world = event.world;
		if(!side.isClient()){
			SeasonsMod.instance.saveSettings(world);
		}
	}
}
