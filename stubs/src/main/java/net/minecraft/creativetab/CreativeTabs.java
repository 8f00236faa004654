// Stand-in for Minecraft 1.8.9 (host).
package net.minecraft.creativetab;

public class CreativeTabs
{
	/** tabTools */
	public static final CreativeTabs field_78040_i = new CreativeTabs();
}
