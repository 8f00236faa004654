// Stand-in for Minecraft 1.8.9 (host).
package net.minecraft.world;

import java.io.File;

import net.minecraft.server.MinecraftServer;
import net.minecraftforge.common.DimensionManager;

/** A server world; it is known to DimensionManager while loaded. */
public class WorldServer extends World
{
	public WorldServer(MinecraftServer server, File dir, int dimension)
	{
		super(dir, dimension, false);
		DimensionManager.setWorld(dimension, this);
	}

	/** Host: no longer known to DimensionManager. */
	public void unload()
	{
		DimensionManager.setWorld(field_73011_w.func_177502_q(), null);
	}
}
