// Stand-in for Minecraft 1.8.9 (host).
package net.minecraft.block.properties;

import java.util.Arrays;
import java.util.Collection;

/**
 * Equal only to itself here; the game compares name and values.
 */
public class PropertyEnum<T extends Enum<T>> implements IProperty<T>
{
	private final String name;
	private final Class<T> type;

	private PropertyEnum(String name, Class<T> type)
	{
		this.name = name;
		this.type = type;
	}

	/** create */
	public static <T extends Enum<T>> PropertyEnum<T> func_177709_a(String name, Class<T> type)
	{
		return new PropertyEnum<T>(name, type);
	}

	@Override
	public Collection<T> func_177700_c()
	{
		return Arrays.asList(type.getEnumConstants());
	}

	@Override
	public String toString()
	{
		return name;
	}
}
