// Stand-in for Minecraft 1.8.9 (host).
package net.minecraft.block;

import net.minecraft.block.material.Material;

public class BlockGlass extends Block
{
	public BlockGlass()
	{
		super(new Material(true));
		opaque = false;
		lightOpacity = 0;
	}
}
