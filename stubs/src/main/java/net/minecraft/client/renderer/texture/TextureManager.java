// Stand-in for Minecraft 1.8.9 (host). Nothing is drawn.
package net.minecraft.client.renderer.texture;

import net.minecraft.util.ResourceLocation;

public class TextureManager
{
	/** bindTexture */
	public void func_110577_a(ResourceLocation texture)
	{
	}
}
