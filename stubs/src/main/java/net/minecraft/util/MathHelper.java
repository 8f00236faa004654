// Stand-in for Minecraft 1.8.9 (host).
package net.minecraft.util;

public class MathHelper
{
	/** ceiling_double_int */
	public static int func_76143_f(double value)
	{
		return (int)Math.ceil(value);
	}

	/** clamp_int */
	public static int func_76125_a(int value, int min, int max)
	{
		return value < min ? min : value > max ? max : value;
	}
}
