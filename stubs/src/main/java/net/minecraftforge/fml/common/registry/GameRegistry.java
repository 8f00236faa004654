// Stand-in for Forge/FML 1.8.9 (host).
package net.minecraftforge.fml.common.registry;

import net.minecraft.item.Item;

public class GameRegistry
{
	/** Items need no id or registry entry here: the mod keeps and hands out its own instances. */
	public static void registerItem(Item item, String name)
	{
	}
}
