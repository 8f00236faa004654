// Stand-in for Minecraft 1.8.9 (host).
package net.minecraft.init;

import net.minecraft.item.Item;

/**
 * Seeds, carrot and potato are plain Items, unlike Minecraft's seed subclasses.
 */
public class Items
{
	/** wheat_seeds */
	public static final Item field_151014_N = new Item().func_77655_b("seeds");
	/** wheat */
	public static final Item field_151015_O = new Item().func_77655_b("wheat");
	/** carrot */
	public static final Item field_151172_bF = new Item().func_77655_b("carrots");
	/** potato */
	public static final Item field_151174_bG = new Item().func_77655_b("potato");
}
