/*
 * Replaces the random tick of grass and mycelium with one driven by the current season's
 * GrassCrops settings for the block and its biome. common registers one UpdateTick wrapper per
 * target class. On each tick, call2 looks up settings through getCropInfo and falls back to the
 * original updateTick on a client world, when seasons are off or unknown, or when no settings
 * exist. Otherwise it either turns the block into plain dirt or tries to copy the block onto
 * nearby plain dirt. It then returns null, so the original method does not run.
 */
package zalrano.seasons.pml.edits.block.crops;

import java.util.Random;

import net.minecraft.block.Block;
import net.minecraft.block.BlockDirt;
import net.minecraft.block.state.IBlockState;
import net.minecraft.init.Blocks;
import net.minecraft.util.BlockPos;
import net.minecraft.world.World;
import net.minecraft.world.biome.BiomeGenBase;

import zalrano.partial.CallData;
import zalrano.partial.CallWrapper;
import zalrano.partial.HookListenerHelper;
import zalrano.partial.WrapTiming;
import zalrano.seasons.SeasonsMod;
import zalrano.seasons.api.Season;
import zalrano.seasons.pml.RegistrationAbstraction;
import zalrano.seasons.pml.edits.Seasons_PMLEdits;
import zalrano.seasons.world.crop.CropComponentBase;
import zalrano.seasons.world.crop.CropManagerBase;
import zalrano.seasons.world.crop.CropSettings;
import zalrano.seasons.world.crop.CropTypes;
import zalrano.seasons.world2.WorldlySettings;
import zalrano.util.structuring.MultiPathEnum_Plus;

public class BlockGrass_BlockMycelium_Edits extends Seasons_PMLEdits.EditRegisterBase{

	@Override
	protected void common(RegistrationAbstraction hookreg) {
		// Both classes share the same updateTick descriptor, so one wrapper type serves both and
		// only the class name differs.
		for(String eachClass : new String[]{"net.minecraft.block.BlockGrass","net.minecraft.block.BlockMycelium"}){
			hookreg.register(new UpdateTick(eachClass));
		}
	}
	
	/**
	 * Settings are keyed by block, current season and biome within the GrassCrops section. A null
	 * result means the block has no seasonal rule, and call2 then defers to the original tick.
	 */
	protected static CropSettings getCropInfo(Block cropBlock, WorldlySettings wDat, BiomeGenBase biome){
		Season season = wDat.getCurrentSeason();
		CropManagerBase manager = wDat.getCrops();
		return manager.getCropSection(CropTypes.GrassCrops.typeName).getSettings(cropBlock, season, biome);
	}

	
	/**
	 * Replacement timing means call2 runs instead of updateTick, and the original is reached only
	 * through helper.callNext().
	 */
	static class UpdateTick extends CallWrapper<Void>{

		public UpdateTick(String forClass) {
			super(new CallData.CallDataFactory().
					setClass(forClass,MultiPathEnum_Plus.General).
					setMethodName("updateTick").
					setMethodDesc("(Lnet/minecraft/world/World;Lnet/minecraft/util/BlockPos;Lnet/minecraft/block/state/IBlockState;Ljava/util/Random;)V").
					setTiming(WrapTiming.Replacement).
					create());
		}

		@Override
		public Void call2(HookListenerHelper<Void> helper)throws Throwable {
			// Parameter 0 is the block the method was called on. Parameters 1 to 4 are
			// updateTick's world, position, state and random, in that order.
			World world = helper.getParam(1);
			// On a client world (isRemote), the original behaviour runs unchanged.
			if(world.field_72995_K)return helper.callNext();
			WorldlySettings wDat = SeasonsMod.proxy.getWorldData().getSettings(world);
			if(wDat.NoSeason() || !wDat.knownSeasons())return helper.callNext();
			BlockPos pos = helper.getParam(2);
			Block self = helper.getParam(0);
			BiomeGenBase biome = world.func_180494_b(pos);
			CropSettings cinfo = getCropInfo(self, wDat, biome);
			if(cinfo==null)return helper.callNext();
			Random rand = helper.getParam(4);
	        BlockPos abovePos = pos.func_177984_a();
	        int lightLevelAbove = world.func_175671_l(abovePos);
	        Number returnToDirtRaw = cinfo.getComponent(CropTypes.GrassCrops.ReturnToDirtUnderLightLevelAboveBlock).getValue();
	        // The raw value is kept so it can be converted again for each spread target further
	        // down.
	        int returnToDirt = CropComponentBase.convertToIntRandomly(returnToDirtRaw, rand);
	        // The block reverts to plain dirt only when the light above is below the rolled
	        // threshold and the block above has opacity over 2. Otherwise it may spread.
	        if (lightLevelAbove < returnToDirt && world.getBlockLightOpacity(abovePos) > 2){
	        	world.func_175656_a(pos, Blocks.field_150346_d.func_176223_P().func_177226_a(BlockDirt.field_176386_a, BlockDirt.DirtType.DIRT));
	        }else{
		        // Spreading needs the light above to be at least this rolled level. With light
		        // below the dirt threshold but an opacity of 2 or less above, the block neither
		        // reverts nor spreads when light is also under this level.
		        int spreadLevel = CropComponentBase.convertToIntRandomly(cinfo.getComponent(CropTypes.GrassCrops.SpreadAtLightLevelAboveBlock).getLikeFromArray(0), rand);
	        	if (lightLevelAbove >= spreadLevel){
	        		int spreadAttemptCount = CropComponentBase.convertToIntRandomly(cinfo.getComponent(CropTypes.GrassCrops.SpreadAttemptCount).getLikeFromArray(0), rand);
		        	int spreadStopsAfterSuccesses = CropComponentBase.convertToIntRandomly(cinfo.getComponent(CropTypes.GrassCrops.SpreadStopsAfterSuccesses).getLikeFromArray(0), rand);
	        		boolean spreadAttemptsRestartAtCenter = cinfo.getComponent(CropTypes.GrassCrops.SpreadAttemptsRestartAtCenter).getLikeFromArray(0);
	        		Number xRange = cinfo.getComponent(CropTypes.GrassCrops.SpreadAttemptXRange).getLikeFromArray(0);
		        	Number yRange = cinfo.getComponent(CropTypes.GrassCrops.SpreadAttemptYRange).getLikeFromArray(0);
		        	Number zRange = cinfo.getComponent(CropTypes.GrassCrops.SpreadAttemptZRange).getLikeFromArray(0);
		        	BlockPos tryPos = pos;
		        	int successes = 0;
		            for (int cur=0; cur<spreadAttemptCount; cur++){
		            	// A negative success limit never stops the loop, zero stops it before any
		            	// attempt, and N stops it after the Nth conversion. For example, 4
		            	// attempts with a limit of 1 end right after the first success.
		            	if(spreadStopsAfterSuccesses>=0 && spreadStopsAfterSuccesses<=successes)break;
		            	// Without the restart flag, each offset is added to the last tried
		            	// position, so the attempts wander away from the block as a random walk.
		            	if(spreadAttemptsRestartAtCenter)tryPos = pos;
		            	int xr = CropComponentBase.convertToIntRandomly(xRange, rand);
		            	int yr = CropComponentBase.convertToIntRandomly(yRange, rand);
		            	int zr = CropComponentBase.convertToIntRandomly(zRange, rand);
		                // Each axis offset is uniform in [-r, r]; for example, r = 1 gives
		                // nextInt(3) - 1, which is -1, 0 or 1. A rolled range below zero makes the
		                // bound non-positive, and nextInt then throws.
		                tryPos = tryPos.func_177982_a(rand.nextInt(xr * 2 + 1) - xr, rand.nextInt(yr * 2 + 1) - yr, rand.nextInt(zr * 2 + 1) - zr);
		                BlockPos tryPosAbove = tryPos.func_177984_a();
		                IBlockState tryState = world.func_180495_p(tryPos);
		                Block block = world.func_180495_p(tryPosAbove).func_177230_c();
		                // Only dirt of the DIRT variant is a target. Other dirt variants and other
		                // blocks are skipped but still use up an attempt.
		                if (tryState.func_177230_c() == Blocks.field_150346_d && tryState.func_177229_b(BlockDirt.field_176386_a) == BlockDirt.DirtType.DIRT){
		        	        // The dirt threshold is rolled again for each target. A target is
		        	        // converted only where the light above reaches it and the opacity
		        	        // above is 2 or less, so the same rule would not revert it straight
		        	        // away.
		        	        returnToDirt = CropComponentBase.convertToIntRandomly(returnToDirtRaw, rand);
		                	if (world.func_175671_l(tryPosAbove) >= returnToDirt && block.getLightOpacity(world, tryPosAbove) <= 2){
	        	    			// The copy uses self's default state, not the state this block
	        	    			// currently has.
	        	    			world.func_175656_a(tryPos, self.func_176223_P());
		                		successes++;
		                	}
		                }
		            }
	            }
	        }
	        // Returning null marks the tick as handled, and the original updateTick is skipped on
	        // this path.
	        return null;
		}
		
	}
}
