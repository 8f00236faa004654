// Stand-in for Minecraft 1.8.9 (host).
package net.minecraft.world;

public enum EnumSkyBlock
{
	SKY, BLOCK
}
