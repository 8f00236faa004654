// Stand-in for Minecraft 1.8.9 (host). Nothing is drawn.
package net.minecraft.client.gui;

public class Gui
{
	/** drawModalRectWithCustomSizedTexture */
	public static void func_146110_a(int x, int y, float u, float v, int width, int height, float textureWidth, float textureHeight)
	{
	}
}
