/*
 * Changes how vanilla snow layers behave through four CallWrapper hooks, registered in common, on
 * BlockSnow's onNeighborBlockChange, checkAndDropBlock, updateTick and canPlaceBlockAt. The tick
 * and neighbor hooks feed into snowCompression, which merges layers down a column with pullDown
 * and may move snow onto a BlockBush below; the tick hook may also first remove a top layer.
 * Per-world WorldlySettings and the biome's CropSettings for the current season decide whether
 * each step runs. Mid-timed wrappers do their work around hooks.callNext, while Replacement-timed
 * ones return their own result and call the next hook only to fall back.
 */
package zalrano.seasons.pml.edits.block;

import java.util.Random;

import net.minecraft.block.Block;
import net.minecraft.block.BlockBush;
import net.minecraft.block.BlockGlass;
import net.minecraft.block.BlockLiquid;
import net.minecraft.block.BlockSlab;
import net.minecraft.block.BlockSnow;
import net.minecraft.block.BlockStainedGlass;
import net.minecraft.block.BlockStairs;
import net.minecraft.block.state.IBlockState;
import net.minecraft.init.Blocks;
import net.minecraft.util.BlockPos;
import net.minecraft.world.IBlockAccess;
import net.minecraft.world.World;
import net.minecraft.world.biome.BiomeGenBase;
import net.minecraftforge.fluids.BlockFluidBase;

import zalrano.partial.CallData;
import zalrano.partial.CallWrapper;
import zalrano.partial.HookListenerHelper;
import zalrano.partial.WrapTiming;
import zalrano.partial.WrappedException;
import zalrano.seasons.SeasonsMod;
import zalrano.seasons.api.Season;
import zalrano.seasons.pml.RegistrationAbstraction;
import zalrano.seasons.pml.edits.Seasons_PMLEdits;
import zalrano.seasons.world.crop.BiomeSettings;
import zalrano.seasons.world.crop.CropComponentBase;
import zalrano.seasons.world.crop.CropSettings;
import zalrano.seasons.world2.WorldlySettings;
import zalrano.util.BlockUpdates;
import zalrano.util.misc.RandomUtility;
import zalrano.util.structuring.MultiPathEnum_Plus;

public class BlockSnowEdits extends Seasons_PMLEdits.EditRegisterBase
{

	@Override
	protected void common(RegistrationAbstraction hookreg)
	{
		// Each wrapper's CallData names the BlockSnow method and descriptor it attaches to, so a
		// descriptor must match the wrapped method's signature exactly.
		hookreg.register(new OnNeighborBlockChange());
		hookreg.register(new CanSnowStay());
		hookreg.register(new UpdateTick());
		hookreg.register(new CanPlaceBlockAt());
	}
	/**
	 * Runs compression at pos and then hands on to the next hook, returning whatever that hook
	 * returns.
	 */
	private static class OnNeighborBlockChange extends CallWrapper<Void>
	{
		public OnNeighborBlockChange()
		{
			super(new CallData.CallDataFactory().setClass("net.minecraft.block.BlockSnow").setMethodName("onNeighborBlockChange")
					.setMethodDesc("(Lnet/minecraft/world/World;Lnet/minecraft/util/BlockPos;Lnet/minecraft/block/state/IBlockState;Lnet/minecraft/block/Block;)V")
					.setTiming(WrapTiming.Mid).create());
		}
		@Override
		public Void call2(HookListenerHelper<Void> hooks) throws Throwable
		{
			try
			{
				// Parameter 0 is the BlockSnow the method was called on, taken both as BlockSnow
				// and as Block; parameter 1 is likewise taken as both World and IBlockAccess.
				BlockSnow snow = (BlockSnow) hooks.getParam(0);
				Block snowBlock = (Block) hooks.getParam(0);
				World world = (World) hooks.getParam(1);
				IBlockAccess blockAccess = (IBlockAccess) hooks.getParam(1);
				BlockPos pos = (BlockPos) hooks.getParam(2);
				IBlockState state = (IBlockState) hooks.getParam(3);
				// When the block at pos no longer matches the block of the passed state under
				// func_149667_c, the hook returns null without calling the next hook, so both
				// compression and the wrapped method are skipped.
				if(!blockAccess.func_180495_p(pos).func_177230_c().func_149667_c(state.func_177230_c()))
					return null;
				Random random = world.field_73012_v;
				WorldlySettings wDat = SeasonsMod.proxy.getWorldData().getSettings(world);
				// Compression runs before callNext, so the wrapped method sees the column after
				// layers have been merged.
				snowCompression(snow, snowBlock, world, blockAccess, pos, random, wDat);
				return hooks.callNext();
			}catch(WrappedException e){System.out.println("WrappedException:");e.printStackTrace();throw e;}
			catch(Throwable e){System.out.println("Throwable:");e.printStackTrace();throw e;}
		}
	}
	/**
	 * Replaces checkAndDropBlock outright: the next hook is never called and true is always
	 * returned. The only effect is to schedule a deferred update at pos through
	 * BlockUpdates.updateLater when the block below is a Forge or vanilla fluid.
	 */
	private static class CanSnowStay extends CallWrapper<Boolean>
	{
		public CanSnowStay()
		{
			super(new CallData.CallDataFactory().setClass("net.minecraft.block.BlockSnow").setMethodName("checkAndDropBlock")
					.setMethodDesc("(Lnet/minecraft/world/World;Lnet/minecraft/util/BlockPos;Lnet/minecraft/block/state/IBlockState;)Z")
					.setTiming(WrapTiming.Replacement).create());
		}
		@Override
		public Boolean call2(HookListenerHelper<Boolean> hooks) throws Throwable
		{
			World world = (World) hooks.getParam(1);
			BlockPos pos = (BlockPos) hooks.getParam(2);
			// func_177977_b gives the position held in the variable named below here, as elsewhere
			// in this class.
			IBlockState below = world.func_180495_p(pos.func_177977_b());
			Object belowBlock = below.func_177230_c();
			boolean remove = false;
			if(belowBlock instanceof BlockFluidBase || belowBlock instanceof BlockLiquid)
				remove = true;
			if(remove)
				BlockUpdates.updateLater(world, pos, (Block) hooks.getParam(0));
			return true;
		}
	}
	/**
	 * The order matters: pos first takes in the snow above it, then pos itself is pulled into the
	 * position below when that holds snow or air. Nothing happens unless pos is a snow layer, the
	 * world has a season and the biome's snowStackCompress setting is on.
	 */
	private static void snowCompression(BlockSnow snow, Block snowBlock, World world, IBlockAccess blockAccess, BlockPos pos, Random random, WorldlySettings wDat)
	{
		// The snow test goes through isSnowTile, which compares against Blocks.field_150431_aC,
		// while every later comparison uses the snowBlock passed in.
		if(!isSnowTile(world, pos) || wDat.NoSeason())
			return;
		BiomeGenBase biome = world.func_180494_b(pos);
		Season season = wDat.getCurrentSeason();
		// The null first argument plus biome and season selects the biome section's settings for
		// this position and season.
		CropSettings biomeComponent = wDat.getCrops().getCropSection(BiomeSettings.sectionReference).getSettings(null, biome, season);
		if(!biomeComponent.getComponent(BiomeSettings.snowStackCompress).getValue())
			return;
		// First pass: pos takes in layers from the position above it, so the second pass below
		// moves an already merged amount.
		pullDown(snow, snowBlock, world, blockAccess, pos);
		BlockPos belowPos = pos.func_177977_b();
		IBlockState below = world.func_180495_p(belowPos);
		Block belowBlock = below.func_177230_c();
		// Second pass treats belowPos as the receiver, pulling pos's layers into it; pullDown
		// accepts the non-snow case only when canGoThrough reports air.
		if(belowBlock == snowBlock || belowBlock == Blocks.field_150350_a)
		{
			pullDown(snow, snowBlock, world, blockAccess, belowPos);
		}else if(belowBlock instanceof BlockFluidBase || belowBlock instanceof BlockLiquid)
		{
			// Flag 2 is passed to func_180501_a, and the neighbor notification is deferred through
			// BlockUpdates instead of being sent at once.
			world.func_180501_a(pos, Blocks.field_150350_a.func_176223_P(), 2);
			BlockUpdates.updateNeighborsLater(world, pos);
		}else
		{
			//attempts to crush a plant if it's there//
			tryCrushPlantBelow(snow, snowBlock, belowBlock, world, pos, wDat, biomeComponent);
		}
	}
	/**
	 * Merges the snow directly above pos into pos. A non-snow pos counts as level 0 and is
	 * accepted only when canGoThrough holds. Example: pos level 6, above level 5 gives newLevel
	 * 11, so pos becomes 8 and above keeps overflow 3; pos level 6, above level 2 gives 8 with no
	 * overflow, so above is cleared.
	 */
	private static void pullDown(BlockSnow snow, Block snowBlock, World world, IBlockAccess blockAccess, BlockPos pos)
	{
		int level = 0;
		IBlockState state = world.func_180495_p(pos);
		Block test = state.func_177230_c();
		if(test.func_149667_c(snowBlock))
		{
			level = (Integer) state.func_177229_b(BlockSnow.field_176315_a);
		}else
		{
			if(!canGoThrough(world, blockAccess, pos))
				return;
		}
		// At level 8 pos can take nothing more, so the method returns before touching the position
		// above.
		boolean isFull = (level == 8);
		if(isFull)
			return;
		BlockPos abovePos = pos.func_177984_a();
		IBlockState aboveState = world.func_180495_p(abovePos);
		Block aboveBlock = aboveState.func_177230_c();
		if(aboveBlock.func_149667_c(snowBlock))
		{
 			int aboveLevel = (Integer) aboveState.func_177229_b(BlockSnow.field_176315_a);
			int newLevel = aboveLevel+level;
			int overflow = 0;
			if(newLevel > 8)
			{
				overflow = newLevel-8;
				newLevel = 8;
			}
			// pos takes aboveState with the new level, so even a non-snow pos ends up with the
			// above block's state.
			world.func_180501_a(pos, aboveState.func_177226_a(BlockSnow.field_176315_a, newLevel), 2);
			if(overflow == 0)
			{
				//everything is fine//
				world.func_180501_a(abovePos, Blocks.field_150350_a.func_176223_P(), 2);
				world.func_175685_c(abovePos, Blocks.field_150350_a);//compression loop - update neighbors//
			}else
			{
				//create new layer above - since there's leftovers//
				world.func_180501_a(abovePos, aboveState.func_177226_a(BlockSnow.field_176315_a, overflow), 2);
				world.func_175685_c(abovePos, snowBlock);
			}
			// pos is notified in both branches, after the position above has been rewritten.
			world.func_175685_c(pos, snowBlock);
		}
	}
	/**
	 * The snow state at pos moves into the plant's position and pos is set to air. This happens
	 * only when the snow column's total depth reaches a threshold drawn at random from the
	 * snowCrushPlants setting.
	 */
	private static boolean tryCrushPlantBelow(BlockSnow snow, Block snowBlock, Block below, World world, BlockPos pos, WorldlySettings wDat, CropSettings biomeComponent)
	{
		// Reads pos again because the earlier pullDown calls in snowCompression may have changed
		// or emptied it.
		IBlockState state = world.func_180495_p(pos);
		if(!state.func_177230_c().func_149667_c(snowBlock))
			return false;
		BlockPos belowPos = pos.func_177977_b();
		if(below != null && below instanceof BlockBush)
		{
			// Depth counts layers of the whole column through pos, for example 8 below plus 3 at
			// pos gives 11; with a drawn threshold of 10 the plant is crushed, with 12 nothing
			// changes.
			int depth = findSnowDepth(snow, snowBlock, world, pos);
			int depthNeeded = CropComponentBase.convertToIntRandomly(biomeComponent.getComponent(BiomeSettings.snowCrushPlants).getValue(), world.field_73012_v);
			if(depth < depthNeeded)
				return false;
			// The plant's position is overwritten before pos is cleared, and both are notified
			// afterwards.
			world.func_180501_a(belowPos, state, 2);
			world.func_180501_a(pos, Blocks.field_150350_a.func_176223_P(), 2);
			world.func_175685_c(pos, snowBlock);
			world.func_175685_c(belowPos, snowBlock);
			return true;
		}
		return false;
	}
	/**
	 * Both overloads compare against Blocks.field_150431_aC rather than a passed-in block.
	 */
	public static boolean isSnowTile(World world, BlockPos pos)
	{
		return isSnowTile(world.func_180495_p(pos));
	}
	public static boolean isSnowTile(IBlockState state)
	{
		return state.func_177230_c().func_149667_c(Blocks.field_150431_aC);
	}
	/**
	 * Callers pass the same object as world and blockAccess, so isAir is asked about the same
	 * block the state was read from.
	 */
	static boolean canGoThrough(World world, IBlockAccess blockAccess, BlockPos pos)
	{
		IBlockState state = world.func_180495_p(pos);
		return state.func_177230_c().isAir(blockAccess, pos);
	}
	/**
	 * Works on the top of the column found from pos, not on pos itself: a top layer at 1 is passed
	 * to func_175698_g, any other level is lowered by one, e.g. 4 becomes 3.
	 */
	private static void removeTopLayer(BlockSnow snow, Block snowBlock, World world, BlockPos pos)
	{
		BlockPos top = findTopOfSnow(snow, snowBlock, world, pos);
		IBlockState stateOfTop = world.func_180495_p(top);
		int snowLevel = (Integer) stateOfTop.func_177229_b(BlockSnow.field_176315_a);
		if(snowLevel == 1)
			world.func_175698_g(top);
		else
			world.func_180501_a(top, stateOfTop.func_177226_a(BlockSnow.field_176315_a, snowLevel-1), 2);
	}
	/**
	 * returns if the attempt at adding a layer was successful
	 */
	private static boolean addTopLayer(BlockSnow snow, Block snowBlock, World world, IBlockAccess blockAccess, BlockPos pos)
	{
		BlockPos top = findTopOfSnow(snow, snowBlock, world, pos);
		IBlockState stateOfTop = world.func_180495_p(top);
		int snowLevel = (Integer) stateOfTop.func_177229_b(BlockSnow.field_176315_a);
		if(snowLevel == 7)
		{
			BlockPos aboveTop = top.func_177984_a();
			if(world.func_180495_p(aboveTop).func_177230_c().isAir(blockAccess, aboveTop))
			{
				world.func_175656_a(aboveTop, snowBlock.func_176223_P());
				return true;
			}
			return false;
		}
			
		world.func_180501_a(top, stateOfTop.func_177226_a(BlockSnow.field_176315_a, snowLevel+1), 2);
		return true;
	}
	/**
	 * Starts one position above pos and climbs while the block is snowBlock and the y value is
	 * under the provider's height, then steps back one. Example: snow at y 65 and not at 66
	 * returns y 65; if pos+1 is not snow, pos itself is returned without checking pos.
	 */
	public static BlockPos findTopOfSnow(BlockSnow snow, Block snowBlock, World world, BlockPos pos)
	{
		BlockPos cur = pos.func_177984_a();
		IBlockState state = world.func_180495_p(cur);
		int height = world.field_73011_w.getHeight();
		while((cur.func_177956_o() < height) && state.func_177230_c().func_149667_c(snowBlock))
		{
			cur = cur.func_177984_a();
			state = world.func_180495_p(cur);
		}
		return cur.func_177977_b();
	}
	/**
	 * Sums levels downward from pos inclusive, then upward from pos+1. Example: levels 8 at y 63,
	 * 5 at y 64 as pos and 2 at y 65 give 15. A non-snow pos adds nothing downward but the upward
	 * walk still runs.
	 */
	public static int findSnowDepth(BlockSnow snow, Block snowBlock, World world, BlockPos pos)
	{
		int depth = 0;
		BlockPos move = pos;
		IBlockState state = world.func_180495_p(move);
		while(state.func_177230_c().func_149667_c(snowBlock))
		{
			depth += (Integer) state.func_177229_b(BlockSnow.field_176315_a);
			move = move.func_177977_b();
			state = world.func_180495_p(move);
		}
		move = pos.func_177984_a();
		state = world.func_180495_p(move);
		while(state.func_177230_c().func_149667_c(snowBlock))
		{
			depth += (Integer) state.func_177229_b(BlockSnow.field_176315_a);
			move = move.func_177984_a();
			state = world.func_180495_p(move);
		}
		return depth;
	}
	/**
	 * Calls the next hook first and then applies the seasonal melt and compression, so the vanilla
	 * tick runs before any of this class's changes.
	 */
	private static class UpdateTick extends CallWrapper<Void>
	{
		public UpdateTick()
		{
			super(new CallData.CallDataFactory().setClass("net.minecraft.block.BlockSnow").setMethodName("updateTick")
					.setMethodDesc("(Lnet/minecraft/world/World;Lnet/minecraft/util/BlockPos;Lnet/minecraft/block/state/IBlockState;Ljava/util/Random;)V")
					.setTiming(WrapTiming.Mid).create());
		}

		@Override
		public Void call2(HookListenerHelper<Void> hooks) throws Throwable
		{
			hooks.callNext();
			BlockSnow snow = (BlockSnow) hooks.getParam(0);
			Block snowBlock = (Block) hooks.getParam(0);
			World world = (World) hooks.getParam(1);
			IBlockAccess blockAccess = (IBlockAccess) hooks.getParam(1);
			BlockPos pos = (BlockPos) hooks.getParam(2);
			// Parameter 4 is the Random from the updateTick descriptor.
			Random random = (Random) hooks.getParam(4);
			// This reads the world again, since the original tick may have melted the snow.
			if(!world.func_180495_p(pos).func_177230_c().func_149667_c(snowBlock))
				return null;
			updateTick_Seasons(snow, snowBlock, world, blockAccess, pos, random);
			return null;
		}
		
	}
	/**
	 * A top layer is removed when RandomUtility.randomSuccess passes with the biome's
	 * snowMeltAttempt value for the season. Compression runs afterwards in either case; if the
	 * removal cleared pos itself, as with a lone level 1 layer, isSnowTile stops it.
	 */
	public static void updateTick_Seasons(BlockSnow snow, Block snowBlock, World world, IBlockAccess blockAccess, BlockPos pos, Random random)
	{
		WorldlySettings wDat = SeasonsMod.proxy.getWorldData().getSettings(world);
		if(wDat.NoSeason())
	        return;
		BiomeGenBase biomegen = world.func_180494_b(pos);
		Season season = wDat.getCurrentSeason();
		if(RandomUtility.randomSuccess(1, wDat.getCrops().getCropSection(BiomeSettings.sectionReference).getSettings(null, biomegen, season).getComponent(BiomeSettings.snowMeltAttempt).getValue().doubleValue(), random))
		{
			removeTopLayer(snow, snowBlock, world, pos);
		}
		snowCompression(snow, snowBlock, world, blockAccess, pos, random, wDat);
	}
	/**
	 * Temperatures under 0.15 never succeed; above that the excess is used, e.g. 0.8 gives 0.65,
	 * passed with 0.75 to RandomUtility.randomSuccess.
	 */
	public static boolean calculatedSnowMeltChance(float temperature, Random rand)
	{
    	if(temperature < 0.15F)
    		return false;
    	temperature = (float)(temperature-0.15);
    	return RandomUtility.randomSuccess(0.75, temperature, rand);
	}

	/**
	 * Replaces canPlaceBlockAt with a rule chosen by the world's SnowLogic value, deferring to the
	 * next hook when seasons are unknown or off, for logic -1 and for values other than 0 to 4.
	 */
	private static class CanPlaceBlockAt extends CallWrapper<Boolean>
	{
		public CanPlaceBlockAt()
		{
			super(new CallData.CallDataFactory().setClass("net.minecraft.block.BlockSnow", MultiPathEnum_Plus.Direct).setMethodName("canPlaceBlockAt")
					.setMethodDesc("(Lnet/minecraft/world/World;Lnet/minecraft/util/BlockPos;)Z")
					.setTiming(WrapTiming.Replacement).create());
		}

		@Override
		public Boolean call2(HookListenerHelper<Boolean> hooks) throws Throwable
		{
			World world = (World) hooks.getParam(1);
			{
				WorldlySettings wDat;
				// When field_72995_K is false the settings come from the proxy's world data,
				// otherwise from SeasonsMod.clientworld.
				if(!world.field_72995_K)
				{
					wDat = SeasonsMod.proxy.getWorldData().getSettings(world);
				}
				else
				{
					wDat = SeasonsMod.clientworld.get();
				}
				if(!wDat.knownSeasons() || wDat.NoSeason())
					return hooks.callNext();
				int logic = wDat.globals.SnowLogic.getCurrentData().intValue();
				if(logic == -1)//-1 uses the default behaviour
					return hooks.callNext();
				IBlockAccess blockAccess = (IBlockAccess) hooks.getParam(1);
				BlockSnow snow = (BlockSnow) hooks.getParam(0);
				Block snowBlock = (Block) hooks.getParam(0);
				BlockPos pos = (BlockPos) hooks.getParam(2);
				BlockPos below = pos.func_177977_b();
				IBlockState stateUnder = world.func_180495_p(below);
				Block blockunder = stateUnder.func_177230_c();
				BiomeGenBase biome = world.func_180494_b(pos);
				Season season = wDat.getCurrentSeason();
				CropSettings biomeSettings = wDat.getCrops().getCropSection(BiomeSettings.sectionReference).getSettings(null, biome, season);
				boolean canPlace;
				switch(logic)
				{
					// First match wins: ice blocks follow snowOnIce, glass is allowed only with
					// snowOnGlass, then leaves, snow at level 7 or more, field_150458_ak via
					// snowOnTilledDirt, and last func_149662_c with the material's func_76230_c.
					// Glass without snowOnGlass falls through to that last check.
					case 0://old, default vanilla
					{
						if((blockunder == Blocks.field_150403_cj) || (blockunder == Blocks.field_150432_aD))
							canPlace = biomeSettings.getComponent(BiomeSettings.snowOnIce).getValue();
						else if((blockunder instanceof BlockGlass || blockunder instanceof BlockStainedGlass) && biomeSettings.getComponent(BiomeSettings.snowOnGlass).getValue())
						{
							canPlace = true;
						}else if(blockunder.isLeaves(blockAccess, below))
						{
							canPlace = true;
						}else if(blockunder.func_149667_c(Blocks.field_150431_aC) && ((Integer) stateUnder.func_177229_b(BlockSnow.field_176315_a)).intValue() >= 7)
						{
							canPlace = true;
						}else if(blockunder.func_149667_c(Blocks.field_150458_ak))
						{
							canPlace = biomeSettings.getComponent(BiomeSettings.snowOnTilledDirt).getValue();
						}else
						{
							canPlace = blockunder.func_149662_c() && blockunder.func_149688_o().func_76230_c();
						}
						break;
					}
					// Air below refuses and a level 8 snow block accepts; leaves or func_149662_c
					// blocks then go through the ice, glass and field_150458_ak checks, and any
					// others among them are decided by the material's func_76230_c alone.
					case 1://propagate atop snow and leaves
					{
						if(blockunder.isAir(blockAccess, below)){
							canPlace = false;
						}else if(blockunder.func_149667_c(snowBlock) && ((Integer) stateUnder.func_177229_b(BlockSnow.field_176315_a)).intValue() == 8)
						{
							canPlace = true;
						}else if(blockunder.isLeaves(blockAccess, below) || blockunder.func_149662_c())
						{
							if((blockunder.func_149667_c(Blocks.field_150432_aD) || blockunder.func_149667_c(Blocks.field_150403_cj)))
								canPlace = biomeSettings.getComponent(BiomeSettings.snowOnIce).getValue();
							else if((blockunder instanceof BlockGlass || blockunder instanceof BlockStainedGlass) && biomeSettings.getComponent(BiomeSettings.snowOnGlass).getValue())
							{
								canPlace = true;
							}else if(blockunder.func_149667_c(Blocks.field_150458_ak))
							{
								canPlace = biomeSettings.getComponent(BiomeSettings.snowOnTilledDirt).getValue();
							}else
							{
								canPlace = blockunder.func_149688_o().func_76230_c();//solid variable
							}
						}else
							canPlace = false;
						break;
					}
					// Same as logic 1 except that leaves always accept instead of passing through
					// the material check.
					case 2:
					{
						if(blockunder.isAir(blockAccess, below))
							canPlace = false;
						else if(blockunder.func_149667_c(snowBlock) && ((Integer) stateUnder.func_177229_b(BlockSnow.field_176315_a)).intValue() == 8)
							canPlace = true;
						else if(blockunder.isLeaves(blockAccess, below))
							canPlace = true;
						else if(blockunder.func_149667_c(Blocks.field_150432_aD) || blockunder.func_149667_c(Blocks.field_150403_cj))
							canPlace = biomeSettings.getComponent(BiomeSettings.snowOnIce).getValue();
						else if((blockunder instanceof BlockGlass || blockunder instanceof BlockStainedGlass) && biomeSettings.getComponent(BiomeSettings.snowOnGlass).getValue())
						{
							canPlace = true;
						}else if(blockunder.func_149667_c(Blocks.field_150458_ak))
							canPlace = biomeSettings.getComponent(BiomeSettings.snowOnTilledDirt).getValue();
						else if(blockunder.func_149662_c())
							canPlace = blockunder.func_149688_o().func_76230_c();
						else
							canPlace = false;
						break;
					}
					// Snow below is capped by a randomly rounded snowStackNatural_maxDepth:
					// example, maxDepth 12 and a column of 8 plus 3 gives 11, which is under the
					// cap, so with snowStackNatural off the level 3 top still refuses, since only
					// a level 8 top accepts.
					case 3://limited stacking
					{
						if(blockunder.isAir(blockAccess, below))
							canPlace = false;
						else if(blockunder.func_149667_c(snowBlock))
						{
							int maxDepth = CropComponentBase.convertToIntRandomly(biomeSettings.getComponent(BiomeSettings.snowStackNatural_maxDepth).getValue(), world.field_73012_v);
							// Depth is measured from below, so the whole column under the new
							// layer is counted.
							int snowDepth = findSnowDepth(snow, snowBlock, world, below);
							if(snowDepth >= maxDepth)
								canPlace = false;
							else//snowDepth < maxDepth
							{
								if(biomeSettings.getComponent(BiomeSettings.snowStackNatural).getValue())
								{
									canPlace = true;
								}else
								{
									if(((Integer) stateUnder.func_177229_b(BlockSnow.field_176315_a)).intValue() == 8)
									{
										canPlace = true;
									}else
									{
										canPlace = false;
									}
								}
									
							}
						}else if(blockunder.func_149667_c(Blocks.field_150432_aD) || blockunder.func_149667_c(Blocks.field_150403_cj))
							canPlace = biomeSettings.getComponent(BiomeSettings.snowOnIce).getValue();
						else if(blockunder.isLeaves(blockAccess, below))
							canPlace = biomeSettings.getComponent(BiomeSettings.snowOnLeaves).getValue();
						else if(blockunder instanceof BlockBush)
							canPlace = biomeSettings.getComponent(BiomeSettings.snowOnPlants).getValue();
						else if(blockunder instanceof BlockSlab && biomeSettings.getComponent(BiomeSettings.snowOnHalfSlabs).getValue()
								|| blockunder instanceof BlockStairs && biomeSettings.getComponent(BiomeSettings.snowOnStairs).getValue())
						{
							canPlace = true;
						}else if((blockunder instanceof BlockGlass || blockunder instanceof BlockStainedGlass) && biomeSettings.getComponent(BiomeSettings.snowOnGlass).getValue())
						{
							canPlace = true;
						}else if(blockunder.func_149667_c(Blocks.field_150458_ak))
						{
							canPlace = biomeSettings.getComponent(BiomeSettings.snowOnTilledDirt).getValue();
						}else
						{
							canPlace = blockunder.func_149662_c() ? blockunder.func_149688_o().func_76230_c() : false;
						}
						break;
					}
					// Only air below refuses; every other block accepts.
					case 4://can place on anything that isn't air
					{
						if(blockunder.isAir(blockAccess, below))
							canPlace = false;
						else
							canPlace = true;
						break;
					}
					default:{
						return hooks.callNext();
					}
				}
				// The computed value is returned without calling the next hook, so the replaced
				// method's own check does not run for logic 0 to 4.
				return canPlace;
			}
		}
	}
}
