// Stand-in for Minecraft 1.8.9 (host).
package net.minecraft.client;

import java.io.File;

import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.entity.player.EntityPlayer;

public class Minecraft
{
	/**
	 * Made at class load, with a fixed size and folder, not launch settings.
	 */
	private static final Minecraft minecraft = new Minecraft();
	private final TextureManager textures = new TextureManager();
	/** mcDataDir */
	public File field_71412_D = new File(".");
	/** thePlayer */
	public EntityPlayer field_71439_g;
	/** displayWidth, displayHeight */
	public int field_71443_c = 854, field_71440_d = 480;

	/** getMinecraft */
	public static Minecraft func_71410_x()
	{
		return minecraft;
	}

	/** getTextureManager */
	public TextureManager func_110434_K()
	{
		return textures;
	}
}
