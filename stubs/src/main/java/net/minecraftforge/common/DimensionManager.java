// Stand-in for Forge/FML 1.8.9 (host).
package net.minecraftforge.common;

import java.util.Map;
import java.util.TreeMap;

import net.minecraft.world.WorldServer;

/** The loaded server worlds by dimension id; the server sets them as they load and unload. */
public class DimensionManager
{
	private static final Map<Integer, WorldServer> worlds = new TreeMap<Integer, WorldServer>();

	/** A null world removes the dimension. */
	public static void setWorld(int id, WorldServer world)
	{
		if(world == null) worlds.remove(id);
		else worlds.put(id, world);
	}

	public static WorldServer getWorld(int id)
	{
		return worlds.get(id);
	}

	public static WorldServer[] getWorlds()
	{
		return worlds.values().toArray(new WorldServer[0]);
	}
}
