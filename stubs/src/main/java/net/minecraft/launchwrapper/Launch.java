// Stand-in for Minecraft 1.8.9's launcher (host).
package net.minecraft.launchwrapper;

public class Launch
{
	public static ClassLoader classLoader = Launch.class.getClassLoader();
}
