// Stand-in for Minecraft 1.8.9 (host).
package net.minecraft.block.properties;

import java.util.Collection;

public interface IProperty<T extends Comparable<T>>
{
	/** getAllowedValues */
	Collection<T> func_177700_c();
}
