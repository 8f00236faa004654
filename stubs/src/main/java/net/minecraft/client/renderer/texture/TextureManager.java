// Stand-in for Minecraft 1.8.9 (host). Only the bound texture is kept.
package net.minecraft.client.renderer.texture;

import net.minecraft.util.ResourceLocation;

public class TextureManager
{
	/** Host: the texture bound last. */
	public ResourceLocation bound;

	/** bindTexture */
	public void func_110577_a(ResourceLocation texture)
	{
		bound = texture;
	}
}
