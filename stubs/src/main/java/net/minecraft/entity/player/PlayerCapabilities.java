// Stand-in for Minecraft 1.8.9 (host).
package net.minecraft.entity.player;

public class PlayerCapabilities
{
	/** disableDamage */
	public boolean field_75102_a;
}
