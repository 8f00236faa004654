// Stand-in for Minecraft 1.8.9 (host).
package net.minecraft.util;

public interface IStringSerializable
{
	/** getName */
	String func_176610_l();
}
