/*
 * Experimental client feature that stops the menu server before a world or server connection
 * begins. enable is static, true by default, and read from the "enable" key. When the key is
 * missing, the current value is written back into the JSON. When enable is on, registerClient
 * hooks Minecraft.launchIntegratedServer and FMLClientHandler.connectToServer. Each hook calls
 * MenuFML.stopMenuServer and then callNext, so the hooked call still goes ahead, with the menu
 * server already stopped.
 */
package zalrano.seasons_experimental;

import zalrano.partial.CallData;
import zalrano.partial.CallWrapper;
import zalrano.partial.HookListenerHelper;
import zalrano.pml_minecraft.MCSide;
import zalrano.pml_minecraft.MCSideOnly;
import zalrano.seasons.pml.RegistrationAbstraction;
import zalrano.seasons_experimental.menu.MenuFML;
import zalrano.util.com.google.gson.JsonObject;
import zalrano.util.com.google.gson.JsonPrimitive;

public class MenuOverhaul extends SeasonsExperimental
{
	public MenuOverhaul() {
		super("MenuOverhaul");
	}
	
	/**
	 * Static, so the value config sets is what every instance's registerClient reads.
	 */
	public static boolean enable = true;
	@Override
	@MCSideOnly(MCSide.CLIENT)
	protected void registerClient(RegistrationAbstraction abstraction) {
		if(enable)
		{
			abstraction.register(new IntegratedServerLaunchListener());
			abstraction.register(new FMLClientHandler_connectToServer());
		}
	}
	@Override 
	@MCSideOnly(MCSide.CLIENT)
	protected void config(JsonObject json)
	{
		if(json.has("enable"))
		{
			// Unlike the missing-key case, an existing "enable" value is not rewritten.
			enable = json.get("enable").getAsBoolean();
		}else
		{
			json.add("enable", new JsonPrimitive(enable));
		}
	}
	static class IntegratedServerLaunchListener extends CallWrapper<Void>
	{
		public IntegratedServerLaunchListener()
		{
			super(new CallData.CallDataFactory().setClass("net.minecraft.client.Minecraft").setMethodName("launchIntegratedServer").create());
		}
		@Override
		protected Void call2(HookListenerHelper<Void> hooks) throws Throwable
		{
			MenuFML.stopMenuServer();
			return hooks.callNext();
		}
	}
	
	static class FMLClientHandler_connectToServer extends CallWrapper<Void>
	{
		public FMLClientHandler_connectToServer()
		{
			super(new CallData.CallDataFactory().setClass("net.minecraftforge.fml.client.FMLClientHandler").setMethodName("connectToServer").create());
		}
		@Override
		protected Void call2(HookListenerHelper<Void> hooks) throws Throwable
		{
			MenuFML.stopMenuServer();
			return hooks.callNext();
		}
	}
}
