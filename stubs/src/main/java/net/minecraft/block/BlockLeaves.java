// Stand-in for Minecraft 1.8.9 (host).
package net.minecraft.block;

import net.minecraft.block.material.Material;
import net.minecraft.util.BlockPos;
import net.minecraft.world.IBlockAccess;

/**
 * Never decays; no decay properties or tick.
 */
public class BlockLeaves extends Block
{
	public BlockLeaves()
	{
		super(new Material(true));
		opaque = false;
		lightOpacity = 1;
	}

	@Override
	public boolean isLeaves(IBlockAccess world, BlockPos pos)
	{
		return true;
	}
}
