// Stand-in for Minecraft 1.8.9 (host).
package net.minecraft.world;

import net.minecraft.util.BlockPos;
import net.minecraft.world.biome.BiomeGenBase;

public class WorldProvider
{
	private final World world;
	private final int dimension;
	/** Nether and End have no sky; water vaporizes in the Nether. */
	public boolean hasNoSky, isHellWorld;

	WorldProvider(World world, int dimension)
	{
		this.world = world;
		this.dimension = dimension;
		hasNoSky = dimension == -1 || dimension == 1;
		isHellWorld = dimension == -1;
	}

	/** getDimensionId */
	public int func_177502_q()
	{
		return dimension;
	}

	/** The folder of this dimension within the world's, or null for the overworld. */
	public String getSaveFolder()
	{
		return dimension == 0 ? null : "DIM" + dimension;
	}

	/** getHasNoSky */
	public boolean func_177495_o()
	{
		return hasNoSky;
	}

	/** doesWaterVaporize */
	public boolean func_177500_n()
	{
		return isHellWorld;
	}

	public int getHeight()
	{
		return 256;
	}

	public BiomeGenBase getBiomeGenForCoords(BlockPos pos)
	{
		BiomeGenBase biome = world.biomes.get(new BlockPos(pos.func_177958_n(), 0, pos.func_177952_p()));
		return biome == null ? world.defaultBiome : biome;
	}
}
