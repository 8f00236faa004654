// Stand-in for Minecraft 1.8.9 (host).
package net.minecraft.util;

public class ResourceLocation
{
	private final String domain, path;

	/** "domain:path", the domain "minecraft" when not given */
	public ResourceLocation(String location)
	{
		int colon = location.indexOf(':');
		domain = colon < 0 ? "minecraft" : location.substring(0, colon);
		path = location.substring(colon + 1);
	}

	@Override
	public String toString()
	{
		return domain + ":" + path;
	}
}
