// Stand-in for Minecraft 1.8.9 (host).
package net.minecraft.world.biome;

import java.util.Random;

import net.minecraft.init.Blocks;
import net.minecraft.util.BlockPos;
import net.minecraft.world.World;
import net.minecraft.world.gen.NoiseGeneratorPerlin;
import zalrano.partial.Hooks;

public class BiomeGenBase
{
	private static final BiomeGenBase[] biomeList = new BiomeGenBase[256];
	protected static final NoiseGeneratorPerlin temperatureNoise = new NoiseGeneratorPerlin(new Random(1234L), 1);

	/**
	 * Registers only these eleven ids, so the other entries of the 256-slot array stay null here,
	 * while the game fills in many more biomes.
	 */
	static
	{
		new BiomeGenBase(0, "Ocean", 0.5F, 0.5F);
		new BiomeGenBase(1, "Plains", 0.8F, 0.4F);
		new BiomeGenBase(2, "Desert", 2.0F, 0.0F).enableRain = false;
		new BiomeGenBase(3, "Extreme Hills", 0.2F, 0.3F);
		new BiomeGenBase(4, "Forest", 0.7F, 0.8F);
		new BiomeGenBase(5, "Taiga", 0.25F, 0.8F);
		new BiomeGenBase(6, "Swampland", 0.8F, 0.9F);
		new BiomeGenBase(7, "River", 0.5F, 0.5F);
		new BiomeGenBase(8, "Hell", 2.0F, 0.0F).enableRain = false;
		new BiomeGenBase(12, "Ice Plains", 0.0F, 0.5F).enableSnow = true;
		new BiomeGenBase(21, "Jungle", 0.95F, 0.9F);
	}

	/** biomeID */
	public final int field_76756_M;
	/** biomeName */
	public final String field_76791_y;
	/** temperature, rainfall */
	public float field_76750_F, field_76751_G;
	private boolean enableSnow, enableRain = true;

	/** Registers the biome under its id. */
	public BiomeGenBase(int id, String name, float temperature, float rainfall)
	{
		field_76756_M = id;
		field_76791_y = name;
		field_76750_F = temperature;
		field_76751_G = rainfall;
		biomeList[id] = this;
	}

	/** getBiomeGenArray */
	public static BiomeGenBase[] func_150565_n()
	{
		return biomeList;
	}

	public boolean getEnableSnow()
	{
		return Hooks.run("net.minecraft.world.biome.BiomeGenBase", "getEnableSnow", "()Z", new Object[]{this}, p -> enableSnow);
	}

	/** getFloatTemperature: above y 64 it gets colder with height, and a little noise */
	public final float func_180626_a(BlockPos pos)
	{
		return Hooks.run("net.minecraft.world.biome.BiomeGenBase", "getFloatTemperature", "(Lnet/minecraft/util/BlockPos;)F", new Object[]{this, pos}, p -> {
			BlockPos at = (BlockPos)p[1];
			if (at.func_177956_o() <= 64)
				return field_76750_F;
			float noise = (float)temperatureNoise.func_151601_a(at.func_177958_n() / 8.0D, at.func_177952_p() / 8.0D) * 4.0F;
			return field_76750_F - (noise + at.func_177956_o() - 64.0F) * 0.05F / 30.0F;
		});
	}

	/** Freezes the top water of the column at x, z where it is colder than 0.15. */
	public void genTerrainBlocks(World world, Random rand, int x, int z)
	{
		// Unlike the game's, which takes a chunk primer and a noise value and builds the column's
		// blocks in that primer, this stub changes blocks in the live world and only freezes the
		// topmost water.
		Hooks.run("net.minecraft.world.biome.BiomeGenBase", "genTerrainBlocks", "(Lnet/minecraft/world/World;Ljava/util/Random;II)V", new Object[]{this, world, rand, x, z}, p -> {
			World w = (World)p[1];
			BlockPos top = new BlockPos((Integer)p[3], 255, (Integer)p[4]);
			while (top.func_177956_o() > 0 && w.func_175623_d(top))
				top = top.func_177977_b();
			if (w.func_180495_p(top).func_177230_c() == Blocks.field_150355_j && func_180626_a(top) < 0.15F)
				w.func_175656_a(top, Blocks.field_150432_aD.func_176223_P());
			return null;
		});
	}
}
