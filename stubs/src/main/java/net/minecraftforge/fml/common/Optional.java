// Stand-in for Forge/FML 1.8.9 (host).
package net.minecraftforge.fml.common;

/** Marks members and interfaces that need another mod; the stand-in strips nothing. */
public final class Optional
{
	public @interface Method
	{
		String modid();
	}

	public @interface Interface
	{
		String iface();

		String modid();
	}
}
