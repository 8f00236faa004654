// Stand-in for Minecraft 1.8.9 (host). Draws are recorded, not drawn.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.GlStateManager;

public class Gui
{
	/** Host: each draw as "texture alpha", from the bound texture and the colour's alpha. */
	public static final List<String> drawn = new ArrayList<String>();

	/** drawModalRectWithCustomSizedTexture */
	public static void func_146110_a(int x, int y, float u, float v, int width, int height, float textureWidth, float textureHeight)
	{
		drawn.add(Minecraft.func_71410_x().func_110434_K().bound + " " + GlStateManager.alpha);
	}
}
