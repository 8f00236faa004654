// Stand-in for Minecraft 1.8.9 (host).
package net.minecraft.init;

import net.minecraft.block.*;
import net.minecraft.block.material.Material;

/**
 * Plain Block objects serve for stone, log, farmland, pumpkin, melon and packed ice, where
 * Minecraft uses each block's own subclass, and every field is built directly here rather than
 * read from Minecraft's block registry.
 */
public class Blocks
{
	/** air */
	public static final Block field_150350_a = new Block(new Material(false));
	/** stone */
	public static final Block field_150348_b = new Block(new Material(true));
	/** grass */
	public static final BlockGrass field_150349_c = new BlockGrass();
	/** dirt */
	public static final BlockDirt field_150346_d = new BlockDirt();
	/** sapling */
	public static final BlockSapling field_150345_g = new BlockSapling();
	/** water */
	public static final BlockLiquid field_150355_j = new BlockLiquid();
	/** log */
	public static final Block field_150364_r = new Block(new Material(true));
	/** leaves */
	public static final BlockLeaves field_150362_t = new BlockLeaves();
	/** wheat */
	public static final BlockCrops field_150464_aj = new BlockCrops(Items.field_151014_N, Items.field_151015_O);
	/** farmland */
	public static final Block field_150458_ak = new Block(new Material(true));
	/** snow_layer */
	public static final BlockSnow field_150431_aC = new BlockSnow();
	/** ice */
	public static final BlockIce field_150432_aD = new BlockIce();
	/** cactus */
	public static final BlockCactus field_150434_aF = new BlockCactus();
	/** reeds */
	public static final BlockReed field_150436_aH = new BlockReed();
	/** pumpkin */
	public static final Block field_150423_aK = new Block(new Material(true));
	/** melon_block */
	public static final Block field_150440_ba = new Block(new Material(true));
	/** pumpkin_stem */
	public static final BlockStem field_150393_bb = new BlockStem(field_150423_aK);
	/** melon_stem */
	public static final BlockStem field_150394_bc = new BlockStem(field_150440_ba);
	/** mycelium */
	public static final BlockMycelium field_150391_bh = new BlockMycelium();
	/** cocoa */
	public static final BlockCocoa field_150375_by = new BlockCocoa();
	/** carrots */
	public static final BlockCrops field_150459_bM = new BlockCrops(Items.field_151172_bF, Items.field_151172_bF);
	/** potatoes */
	public static final BlockCrops field_150469_bN = new BlockCrops(Items.field_151174_bG, Items.field_151174_bG);
	/** packed_ice */
	public static final Block field_150403_cj = new Block(new Material(true));
	/** brown_mushroom */
	public static final BlockMushroom field_150338_P = new BlockMushroom();
	/** red_mushroom */
	public static final BlockMushroom field_150337_Q = new BlockMushroom();
}
