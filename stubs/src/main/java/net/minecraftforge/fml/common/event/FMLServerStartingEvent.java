// Stand-in for Forge/FML 1.8.9 (host).
package net.minecraftforge.fml.common.event;

import net.minecraft.command.ICommand;
import net.minecraft.server.MinecraftServer;

public class FMLServerStartingEvent
{
	private final MinecraftServer server;

	public FMLServerStartingEvent(MinecraftServer server)
	{
		this.server = server;
	}

	/** Adds the command to the server's command handler. */
	public void registerServerCommand(ICommand command)
	{
		server.func_71187_D().func_71560_a(command);
	}
}
