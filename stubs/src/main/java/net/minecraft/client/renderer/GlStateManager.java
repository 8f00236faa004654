// Stand-in for Minecraft 1.8.9 (host). Only the colour's alpha is kept.
package net.minecraft.client.renderer;

public class GlStateManager
{
	/** Host: the alpha of the colour set last. */
	public static float alpha = 1;

	/** color */
	public static void func_179131_c(float red, float green, float blue, float alpha)
	{
		GlStateManager.alpha = alpha;
	}
}
