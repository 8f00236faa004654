// Stand-in for Minecraft 1.8.9 (host).
package net.minecraft.block.properties;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class PropertyInteger implements IProperty<Integer>
{
	private final String name;
	private final List<Integer> values = new ArrayList<Integer>();

	/**
	 * Unchecked here; the game throws on a min below 0 or a max not above min.
	 */
	private PropertyInteger(String name, int min, int max)
	{
		this.name = name;
		for (int i = min; i <= max; i++)
			values.add(i);
	}

	/** create */
	public static PropertyInteger func_177719_a(String name, int min, int max)
	{
		return new PropertyInteger(name, min, max);
	}

	@Override
	public Collection<Integer> func_177700_c()
	{
		return values;
	}

	/** As the game's: equal to an integer property of the same name and values. */
	@Override
	public boolean equals(Object o)
	{
		return o instanceof PropertyInteger && ((PropertyInteger)o).name.equals(name) && ((PropertyInteger)o).values.equals(values);
	}

	@Override
	public int hashCode()
	{
		return name.hashCode() * 31 + values.hashCode();
	}

	@Override
	public String toString()
	{
		return name;
	}
}
