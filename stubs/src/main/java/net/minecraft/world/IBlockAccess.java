// Stand-in for Minecraft 1.8.9 (host).
package net.minecraft.world;

import net.minecraft.block.state.IBlockState;
import net.minecraft.util.BlockPos;
import net.minecraft.world.biome.BiomeGenBase;

/**
 * Minecraft's declares many more methods.
 */
public interface IBlockAccess
{
	/** getBlockState */
	IBlockState func_180495_p(BlockPos pos);

	/** getBiomeGenForCoords */
	BiomeGenBase func_180494_b(BlockPos pos);
}
