// Stand-in for Minecraft 1.8.9 (host).
package net.minecraft.server.management;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.entity.player.EntityPlayerMP;

/** The players logged in, and the op level of each op by name. */
public class ServerConfigurationManager
{
	/** playerEntityList */
	public final List<EntityPlayerMP> field_72404_b = new ArrayList<EntityPlayerMP>();
	public final Map<String, Integer> opLevels = new HashMap<String, Integer>();

	/** getPlayerByUsername */
	public EntityPlayerMP func_152612_a(String name)
	{
		for (EntityPlayerMP player : field_72404_b)
			if (player.func_70005_c_().equalsIgnoreCase(name))
				return player;
		return null;
	}

	/** getAllUsernames */
	public String[] func_72369_d()
	{
		String[] names = new String[field_72404_b.size()];
		for (int i = 0; i < names.length; i++)
			names[i] = field_72404_b.get(i).func_70005_c_();
		return names;
	}
}
