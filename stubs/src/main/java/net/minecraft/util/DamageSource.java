// Stand-in for Minecraft 1.8.9 (host).
package net.minecraft.util;

public class DamageSource
{
	/** generic */
	public static final DamageSource field_76377_j = new DamageSource("generic");

	/** damageType */
	public final String field_76373_n;

	public DamageSource(String type)
	{
		field_76373_n = type;
	}
}
