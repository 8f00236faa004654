// Stand-in for Forge/FML 1.8.9 (host).
package net.minecraftforge.fml.common.network;

import net.minecraftforge.fml.common.eventhandler.Event;

public class FMLNetworkEvent extends Event
{
	/**
	 * Carries no connection data, while Forge's events hold the network handler and manager.
	 */
	public static class ClientConnectedToServerEvent extends FMLNetworkEvent
	{
	}

	public static class ClientDisconnectionFromServerEvent extends FMLNetworkEvent
	{
	}
}
