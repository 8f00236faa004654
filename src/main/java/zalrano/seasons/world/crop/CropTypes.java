package zalrano.seasons.world.crop;

import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.block.Block;
import net.minecraft.block.BlockCactus;
import net.minecraft.block.BlockCocoa;
import net.minecraft.block.BlockCrops;
import net.minecraft.block.BlockMushroom;
import net.minecraft.block.BlockReed;
import net.minecraft.block.BlockSapling;
import net.minecraft.block.BlockStem;
import net.minecraft.init.Blocks;
import net.minecraft.world.biome.BiomeGenBase;

import zalrano.seasons.SeasonsMod;
import zalrano.seasons.api.Season;
import zalrano.seasons.world.crop.CropManagerBase.SectionReference;

/**
 * The sections of the vanilla crops that the block edits read. Each section's name is its settings
 * folder and each block's plain name its file, e.g. "WheatCrops/carrots.json". The defaults give
 * vanilla behaviour. The settings stay on the server.
 */
public class CropTypes{
	/** Adds every crop section to the template. */
	public static void register(){
		WheatCrops.register();
		StemCrops.register();
		CactusCrops.register();
		ReedCrops.register();
		CocoaCrops.register();
		MushroomCrops.register();
		SaplingCrops.register();
		GrassCrops.register();
	}

	private static CropComponentArray<Number> numbers(Number value, int length){
		return new CropComponentArray<Number>(new CropComponentNumber(value), length);
	}
	private static CropComponentArray<Boolean> booleans(boolean value, int length){
		return new CropComponentArray<Boolean>(new CropComponentBoolean(value), length);
	}

	/** A section over fixed blocks, given as block then file name. */
	abstract static class BlockSection<C> extends CropManagerBase.DefaultCropSectionBase<C>{
		private final Map<C,String> files = new LinkedHashMap<>();
		@SuppressWarnings("unchecked")
		BlockSection(CropManagerBase manager, SectionReference<Season,BiomeGenBase,C> reference, Object... blocksAndNames){
			manager.super(reference);
			for(int i = 0; i < blocksAndNames.length; i += 2)
				files.put((C)blocksAndNames[i], (String)blocksAndNames[i+1]);
		}
		<T,K> void add(SettingTag<T,K> tag, CropComponentBase<T,K> component){
			base.addComponentToBase(tag, false, component);
		}
		@Override
		protected Iterator<C> getCrops(){
			return files.keySet().iterator();
		}
		@Override
		protected String getSubfileForConfigurations(C crop){
			return files.get(crop);
		}
	}

	/**
	 * Crops aged 0..7 whose growth goes through BlockCrops.getGrowthChance: wheat-likes and stems.
	 * Every setting here holds one entry per age.
	 */
	public abstract static class UsesBlockCrop_getGrowthChance<C> extends BlockSection<C>{
		/** Multiplies the vanilla growth chance. */
		public static final SettingTag<Number[],Number> CropGrowthBuff = new SettingTag<>("CropGrowthBuff");
		/** Whether bonemeal first grows the crop as in vanilla. */
		public static final SettingTag<Boolean[],Boolean> UsesBonemealBase = new SettingTag<>("UsesBonemealBase");
		/** Whether bonemeal may grow the crop to its last age. */
		public static final SettingTag<Boolean[],Boolean> BonemealCanFinishGrowth = new SettingTag<>("BonemealCanFinishGrowth");
		/** Extra bonemeal rolls, each one age up (down when the chance or count is negative). */
		public static final SettingTag<Number[],Number> BonemealBuffCount = new SettingTag<>("BonemealBuffCount");
		public static final SettingTag<Number[],Number> BonemealBuffChance = new SettingTag<>("BonemealBuffChance");

		UsesBlockCrop_getGrowthChance(CropManagerBase manager, SectionReference<Season,BiomeGenBase,C> reference, Object... blocksAndNames){
			super(manager, reference, blocksAndNames);
			add(CropGrowthBuff, numbers(1, 8));
			add(UsesBonemealBase, booleans(true, 8));
			add(BonemealCanFinishGrowth, booleans(true, 8));
			add(BonemealBuffCount, numbers(0, 8));
			add(BonemealBuffChance, numbers(0, 8));
		}
		public static List<SectionReference<Season,BiomeGenBase,Block>> getAllSectionsThatUsesBlockCrop_getGrowthChance(){
			return growthChanceSections;
		}
	}
	@SuppressWarnings({"unchecked","rawtypes"})
	private static final List<SectionReference<Season,BiomeGenBase,Block>> growthChanceSections =
			(List)Arrays.asList(WheatCrops.typeName, StemCrops.typeName);

	/** Wheat, carrots and potatoes. */
	public static class WheatCrops extends UsesBlockCrop_getGrowthChance<BlockCrops>{
		public static final SectionReference<Season,BiomeGenBase,BlockCrops> typeName = new SectionReference<>("WheatCrops");
		/** Whether the produce vanilla drops is kept. */
		public static final SettingTag<Boolean[],Boolean> KeepBaseProduceDrop = new SettingTag<>("KeepBaseProduceDrop");
		/** Rolls for one more produce each (one less when the count is negative). */
		public static final SettingTag<Number[],Number> BonusProduceDropCount = new SettingTag<>("BonusProduceDropCount");
		public static final SettingTag<Number[],Number> BonusProduceDropChance = new SettingTag<>("BonusProduceDropChance");
		public static void register(){
			SeasonsMod.cropTemplate.addSection(new WheatCrops(SeasonsMod.cropTemplate));
		}
		private WheatCrops(CropManagerBase manager){
			super(manager, typeName, Blocks.field_150464_aj, "wheat", Blocks.field_150459_bM, "carrots", Blocks.field_150469_bN, "potatoes");
			add(KeepBaseProduceDrop, booleans(true, 8));
			add(BonusProduceDropCount, numbers(0, 8));
			add(BonusProduceDropChance, numbers(1, 8));
			base.lock();
		}
	}

	/** Pumpkin and melon stems. */
	public static class StemCrops extends UsesBlockCrop_getGrowthChance<BlockStem>{
		public static final SectionReference<Season,BiomeGenBase,BlockStem> typeName = new SectionReference<>("StemCrops");
		public static void register(){
			SeasonsMod.cropTemplate.addSection(new StemCrops(SeasonsMod.cropTemplate));
		}
		private StemCrops(CropManagerBase manager){
			super(manager, typeName, Blocks.field_150393_bb, "pumpkin_stem", Blocks.field_150394_bc, "melon_stem");
			base.lock();
		}
	}

	/** The per-height settings hold one entry per height of the column so far (1 is a lone cactus). */
	public static class CactusCrops extends BlockSection<BlockCactus>{
		public static final SectionReference<Season,BiomeGenBase,BlockCactus> typeName = new SectionReference<>("CactusCrops");
		/** The column grows while shorter than this. */
		public static final SettingTag<Number,Number> CactusGrowthHeight = new SettingTag<>("CactusGrowthHeight");
		/** The chance that a tick ages the cactus at all. */
		public static final SettingTag<Number[],Number> CactusReducedGrowthAttemptChance = new SettingTag<>("CactusReducedGrowthAttemptChance");
		/** The age at which the cactus grows a block. */
		public static final SettingTag<Number[],Number> CactusGrowthAtMetadata = new SettingTag<>("CactusGrowthAtMetadata");
		public static void register(){
			SeasonsMod.cropTemplate.addSection(new CactusCrops(SeasonsMod.cropTemplate));
		}
		private CactusCrops(CropManagerBase manager){
			super(manager, typeName, Blocks.field_150434_aF, "cactus");
			add(CactusGrowthHeight, new CropComponentNumber(3));
			add(CactusReducedGrowthAttemptChance, numbers(1, 3));
			add(CactusGrowthAtMetadata, numbers(15, 3));
			base.lock();
		}
	}

	public static class ReedCrops extends BlockSection<BlockReed>{
		public static final SectionReference<Season,BiomeGenBase,BlockReed> typeName = new SectionReference<>("ReedCrops");
		/** The column grows while shorter than this. */
		public static final SettingTag<Number,Number> ReedGrowthHeight = new SettingTag<>("ReedGrowthHeight");
		/** The age at which the reed grows a block. */
		public static final SettingTag<Number,Number> ReedGrowthAtMetadata = new SettingTag<>("ReedGrowthAtMetadata");
		/** The chance that a tick ages the reed at all, one entry per age 0..15. */
		public static final SettingTag<Number[],Number> ReedReducedGrowthAttemptChance = new SettingTag<>("ReedReducedGrowthAttemptChance");
		public static void register(){
			SeasonsMod.cropTemplate.addSection(new ReedCrops(SeasonsMod.cropTemplate));
		}
		private ReedCrops(CropManagerBase manager){
			super(manager, typeName, Blocks.field_150436_aH, "reeds");
			add(ReedGrowthHeight, new CropComponentNumber(3));
			add(ReedGrowthAtMetadata, new CropComponentNumber(15));
			add(ReedReducedGrowthAttemptChance, numbers(1, 16));
			base.lock();
		}
	}

	public static class CocoaCrops extends BlockSection<BlockCocoa>{
		public static final SectionReference<Season,BiomeGenBase,BlockCocoa> typeName = new SectionReference<>("CocoaCrops");
		/** The chance that a tick ages the pod, one entry per age 0..1 (vanilla 1 in 5). */
		public static final SettingTag<Number[],Number> CocoaGrowthChance = new SettingTag<>("CocoaGrowthChance");
		public static void register(){
			SeasonsMod.cropTemplate.addSection(new CocoaCrops(SeasonsMod.cropTemplate));
		}
		private CocoaCrops(CropManagerBase manager){
			super(manager, typeName, Blocks.field_150375_by, "cocoa");
			add(CocoaGrowthChance, numbers(0.2, 2));
			base.lock();
		}
	}

	/** Both mushrooms; the defaults spread as vanilla does. */
	public static class MushroomCrops extends BlockSection<BlockMushroom>{
		public static final SectionReference<Season,BiomeGenBase,BlockMushroom> typeName = new SectionReference<>("MushroomCrops");
		/** The chance that a tick is skipped without spreading (vanilla 24 in 25). */
		public static final SettingTag<Number,Number> GrowthAttemptChance = new SettingTag<>("GrowthAttemptChance");
		public static final SettingTag<Number,Number> AttemptedPlacementJumps = new SettingTag<>("AttemptedPlacementJumps");
		/** Negative for no limit. */
		public static final SettingTag<Number,Number> StopSpreadAfterSuccessfulJumps = new SettingTag<>("StopSpreadAfterSuccessfulJumps");
		public static final SettingTag<Boolean,Boolean> OneMoreJumpOnSuccessLimit = new SettingTag<>("OneMoreJumpOnSuccessLimit");
		/** Negative to skip the crowding check. */
		public static final SettingTag<Number,Number> StopSpreadingWithThisManyNearby = new SettingTag<>("StopSpreadingWithThisManyNearby");
		public static final SettingTag<Number,Number> LocalSearchRangeX = new SettingTag<>("LocalSearchRangeX");
		public static final SettingTag<Number,Number> LocalSearchRangeY = new SettingTag<>("LocalSearchRangeY");
		public static final SettingTag<Number,Number> LocalSearchRangeZ = new SettingTag<>("LocalSearchRangeZ");
		public static final SettingTag<Number,Number> SpreadRangeX = new SettingTag<>("SpreadRangeX");
		public static final SettingTag<Number,Number> SpreadRangeY = new SettingTag<>("SpreadRangeY");
		public static final SettingTag<Number,Number> SpreadRangeZ = new SettingTag<>("SpreadRangeZ");
		/** Whether the jump along that axis clusters around zero. */
		public static final SettingTag<Boolean,Boolean> SpreadCentralX = new SettingTag<>("SpreadCentralX");
		public static final SettingTag<Boolean,Boolean> SpreadCentralY = new SettingTag<>("SpreadCentralY");
		public static final SettingTag<Boolean,Boolean> SpreadCentralZ = new SettingTag<>("SpreadCentralZ");
		public static void register(){
			SeasonsMod.cropTemplate.addSection(new MushroomCrops(SeasonsMod.cropTemplate));
		}
		private MushroomCrops(CropManagerBase manager){
			super(manager, typeName, Blocks.field_150338_P, "brown_mushroom", Blocks.field_150337_Q, "red_mushroom");
			add(GrowthAttemptChance, new CropComponentNumber(0.96));
			add(AttemptedPlacementJumps, new CropComponentNumber(4));
			add(StopSpreadAfterSuccessfulJumps, new CropComponentNumber(-1));
			add(OneMoreJumpOnSuccessLimit, new CropComponentBoolean(false));
			add(StopSpreadingWithThisManyNearby, new CropComponentNumber(5));
			add(LocalSearchRangeX, new CropComponentNumber(4));
			add(LocalSearchRangeY, new CropComponentNumber(1));
			add(LocalSearchRangeZ, new CropComponentNumber(4));
			add(SpreadRangeX, new CropComponentNumber(1));
			add(SpreadRangeY, new CropComponentNumber(1));
			add(SpreadRangeZ, new CropComponentNumber(1));
			add(SpreadCentralX, new CropComponentBoolean(false));
			add(SpreadCentralY, new CropComponentBoolean(true));
			add(SpreadCentralZ, new CropComponentBoolean(false));
			base.lock();
		}
	}

	public static class SaplingCrops extends BlockSection<BlockSapling>{
		public static final SectionReference<Season,BiomeGenBase,BlockSapling> typeName = new SectionReference<>("SaplingCrops");
		/** The chance of a growth step, by wood type (0..5) then stage (0..1); vanilla 1 in 7. */
		public static final SettingTag<Number[][],Number[]> SaplingGrowthChance = new SettingTag<>("SaplingGrowthChance");
		public static void register(){
			SeasonsMod.cropTemplate.addSection(new SaplingCrops(SeasonsMod.cropTemplate));
		}
		private SaplingCrops(CropManagerBase manager){
			super(manager, typeName, Blocks.field_150345_g, "sapling");
			add(SaplingGrowthChance, new CropComponentArray<Number[]>(numbers(1/7d, 2), 6));
			base.lock();
		}
	}

	/**
	 * Grass and mycelium. The spread settings are arrays of which only the first entry is read.
	 * Spreading tries offsets up to the ranges either way (vanilla's height window is -3..1, the
	 * default here -2..2).
	 */
	public static class GrassCrops extends BlockSection<Block>{
		public static final SectionReference<Season,BiomeGenBase,Block> typeName = new SectionReference<>("GrassCrops");
		/** Below this light the block turns back to dirt, when covered. */
		public static final SettingTag<Number,Number> ReturnToDirtUnderLightLevelAboveBlock = new SettingTag<>("ReturnToDirtUnderLightLevelAboveBlock");
		public static final SettingTag<Number[],Number> SpreadAtLightLevelAboveBlock = new SettingTag<>("SpreadAtLightLevelAboveBlock");
		public static final SettingTag<Number[],Number> SpreadAttemptCount = new SettingTag<>("SpreadAttemptCount");
		/** Negative for no limit. */
		public static final SettingTag<Number[],Number> SpreadStopsAfterSuccesses = new SettingTag<>("SpreadStopsAfterSuccesses");
		public static final SettingTag<Boolean[],Boolean> SpreadAttemptsRestartAtCenter = new SettingTag<>("SpreadAttemptsRestartAtCenter");
		public static final SettingTag<Number[],Number> SpreadAttemptXRange = new SettingTag<>("SpreadAttemptXRange");
		public static final SettingTag<Number[],Number> SpreadAttemptYRange = new SettingTag<>("SpreadAttemptYRange");
		public static final SettingTag<Number[],Number> SpreadAttemptZRange = new SettingTag<>("SpreadAttemptZRange");
		public static void register(){
			SeasonsMod.cropTemplate.addSection(new GrassCrops(SeasonsMod.cropTemplate));
		}
		private GrassCrops(CropManagerBase manager){
			super(manager, typeName, Blocks.field_150349_c, "grass", Blocks.field_150391_bh, "mycelium");
			add(ReturnToDirtUnderLightLevelAboveBlock, new CropComponentNumber(4));
			add(SpreadAtLightLevelAboveBlock, numbers(9, 1));
			add(SpreadAttemptCount, numbers(4, 1));
			add(SpreadStopsAfterSuccesses, numbers(-1, 1));
			add(SpreadAttemptsRestartAtCenter, booleans(true, 1));
			add(SpreadAttemptXRange, numbers(1, 1));
			add(SpreadAttemptYRange, numbers(2, 1));
			add(SpreadAttemptZRange, numbers(1, 1));
			base.lock();
		}
	}
}
