// Stand-in for Forge/FML 1.8.9 (host).
package net.minecraftforge.fluids;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;

/** Forge's base of fluid blocks; the mod only tests for it. */
public abstract class BlockFluidBase extends Block
{
	public BlockFluidBase(Material material)
	{
		super(material);
	}
}
