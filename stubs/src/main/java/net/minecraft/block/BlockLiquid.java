// Stand-in for Minecraft 1.8.9 (host).
package net.minecraft.block;

import net.minecraft.block.material.Material;

public class BlockLiquid extends Block
{
	/**
	 * Has no level property.
	 */
	public BlockLiquid()
	{
		super(new Material(false));
		lightOpacity = 3;
	}
}
