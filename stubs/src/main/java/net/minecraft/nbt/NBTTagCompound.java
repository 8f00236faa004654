// Stand-in for Minecraft 1.8.9 (host).
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;

/**
 * Only strings; Minecraft's holds all tag types.
 */
public class NBTTagCompound
{
	private final Map<String, String> strings = new HashMap<String, String>();

	/** setString */
	public void func_74778_a(String key, String value)
	{
		strings.put(key, value);
	}

	/** getString: "" when absent */
	public String func_74779_i(String key)
	{
		String value = strings.get(key);
		return value == null ? "" : value;
	}
}
