/*
 * Replaces the mushroom random tick with a seasonal spread driven by the MushroomCrops settings
 * for the block, the current season and the biome. common registers a single UpdateTick wrapper.
 * call2 defers to the original updateTick when seasons are off or unknown or no settings apply,
 * and otherwise returns null after its own handling. That handling may cancel the tick by chance
 * or stop when too many matching blocks are nearby. Otherwise it walks from the mushroom through
 * empty spots the bush accepts and places at most one new mushroom where the walk ends, with
 * numberChange supplying every per-axis step.
 */
package zalrano.seasons.pml.edits.block.crops;

import java.util.Random;

import net.minecraft.block.Block;
import net.minecraft.block.BlockBush;
import net.minecraft.block.BlockMushroom;
import net.minecraft.block.state.IBlockState;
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
import zalrano.util.misc.RandomUtility;

public class BlockMushroomEdits extends Seasons_PMLEdits.EditRegisterBase{

	@Override
	protected void common(RegistrationAbstraction hookreg) {
		hookreg.register(new UpdateTick());
	}

	/**
	 * A null result means this mushroom has no seasonal rule for the biome, and call2 then lets
	 * the original tick run.
	 */
	protected static CropSettings getCropInfo(BlockMushroom cropBlock, WorldlySettings wDat, BiomeGenBase biome){
		Season season = wDat.getCurrentSeason();
		CropManagerBase manager = wDat.getCrops();
		return manager.getCropSection(CropTypes.MushroomCrops.typeName).getSettings(cropBlock, season, biome);
	}
	
	
	
	static class UpdateTick extends CallWrapper<Void>{
		
		public UpdateTick() {
			super(new CallData.CallDataFactory().
					setClass("net.minecraft.block.BlockMushroom").
					setMethodName("updateTick").
					setTiming(WrapTiming.Replacement).
					create());
		}

		@Override
		public Void call2(HookListenerHelper<Void> helper) throws Throwable {
			BlockMushroom self = helper.getParam(0);
			World world = helper.getParam(1);
			// Unlike the grass tick, no client-world check happens here, so the season lookup runs
			// for any world passed in.
			WorldlySettings wDat = SeasonsMod.proxy.getWorldData().getSettings(world);
			if(wDat.NoSeason() || !wDat.knownSeasons())return helper.callNext();
			BlockPos pos = helper.getParam(2);
			BiomeGenBase biome = world.func_180494_b(pos);
			CropSettings cinfo = getCropInfo(self, wDat, biome);
			if(cinfo==null)return helper.callNext();
			Random rand = helper.getParam(4);
			double spreadAttemptCancelation = cinfo.getComponent(CropTypes.MushroomCrops.GrowthAttemptChance).getValue().doubleValue();
			// When RandomUtility.randomSuccess reports success for GrowthAttemptChance, the tick
			// ends without spreading, and the original tick does not run either.
			if(RandomUtility.randomSuccess(1, spreadAttemptCancelation, rand))return null;
        	Block selfBlock = helper.getParam(0);
        	BlockBush selfBush = helper.getParam(0);
        	int attemptedPlacementJumps = CropComponentBase.convertToIntRandomly(cinfo.getComponent(CropTypes.MushroomCrops.AttemptedPlacementJumps).getValue(), rand);
        	int successfulJumpLimit = CropComponentBase.convertToIntRandomly(cinfo.getComponent(CropTypes.MushroomCrops.StopSpreadAfterSuccessfulJumps).getValue(), rand);
        	// A zero attempt count or a zero success limit means no spread. If both were negative,
        	// the loop below would have no bound, so that pair is refused as well.
        	if(attemptedPlacementJumps==0||successfulJumpLimit==0)return null;
        	if(attemptedPlacementJumps<0 && successfulJumpLimit<0)return null;
        	int nearbyAllowed = CropComponentBase.convertToIntRandomly(cinfo.getComponent(CropTypes.MushroomCrops.StopSpreadingWithThisManyNearby).getValue(), rand);
        	int nearbyXRange;
        	int nearbyYRange;
        	int nearbyZRange;
        	// Values above 1 count matching blocks in the box around pos, and the box includes the
        	// mushroom itself; for example, 3 stops on the third match. Values 0 and 1 stop at
        	// once, and negative values skip the check.
        	if(nearbyAllowed>1){
        		nearbyXRange = CropComponentBase.convertToIntRandomly(cinfo.getComponent(CropTypes.MushroomCrops.LocalSearchRangeX).getValue(), rand);
        		nearbyYRange = CropComponentBase.convertToIntRandomly(cinfo.getComponent(CropTypes.MushroomCrops.LocalSearchRangeY).getValue(), rand);
        		nearbyZRange = CropComponentBase.convertToIntRandomly(cinfo.getComponent(CropTypes.MushroomCrops.LocalSearchRangeZ).getValue(), rand);
	            for (BlockPos blockpos : BlockPos.func_177975_b(pos.func_177982_a(-nearbyXRange, -nearbyYRange, -nearbyZRange), pos.func_177982_a(nearbyXRange, nearbyYRange, nearbyZRange)))
	            {
	                if (world.func_180495_p(blockpos).func_177230_c().func_149667_c(selfBlock)){
	                	nearbyAllowed--;
	                	if(nearbyAllowed<=0)return null;
	                }
	            }
        	}else if(nearbyAllowed>-1)return null;
        	boolean oneMoreAfterSuccess = cinfo.getComponent(CropTypes.MushroomCrops.OneMoreJumpOnSuccessLimit).getValue();
        	boolean xCental = cinfo.getComponent(CropTypes.MushroomCrops.SpreadCentralX).getValue();
        	boolean yCental = cinfo.getComponent(CropTypes.MushroomCrops.SpreadCentralY).getValue();
        	boolean zCental = cinfo.getComponent(CropTypes.MushroomCrops.SpreadCentralZ).getValue();
        	Number xRange = cinfo.getComponent(CropTypes.MushroomCrops.SpreadRangeX).getValue();
        	Number yRange = cinfo.getComponent(CropTypes.MushroomCrops.SpreadRangeY).getValue();
        	Number zRange = cinfo.getComponent(CropTypes.MushroomCrops.SpreadRangeZ).getValue();
            // The first candidate is one step away from the mushroom. Math.abs keeps
            // numberChange's bound positive even when a range rolls negative.
            BlockPos look = pos.func_177982_a(
            		numberChange(Math.abs(CropComponentBase.convertToIntRandomly(xRange, rand)), xCental, rand),
            		numberChange(Math.abs(CropComponentBase.convertToIntRandomly(yRange, rand)), yCental, rand),
            		numberChange(Math.abs(CropComponentBase.convertToIntRandomly(zRange, rand)), zCental, rand));
            IBlockState ownDefaultState = selfBlock.func_176223_P();
            // A negative attempt count repeats until the success limit reaches zero, its size
            // being the misses allowed in a row before the spread gives up.
            for (int jumpIndex=0; jumpIndex<Math.abs(attemptedPlacementJumps); jumpIndex++){
            	// A hit only moves the walk origin to that spot. Nothing is placed inside the
            	// loop, and later steps start from the latest hit.
            	if(world.func_175623_d(look) && selfBush.func_180671_f(world, look, ownDefaultState)){
	            	pos = look;
	            	successfulJumpLimit--;
	            	if(attemptedPlacementJumps<0)jumpIndex=-1;
            		// Without the extra-jump flag, reaching the limit breaks before a new
            		// candidate is drawn, so look still holds the last hit and the mushroom goes
            		// there. With the flag, one more candidate is drawn from that hit, and then
            		// the check below breaks the loop.
            		if(successfulJumpLimit==0 && !oneMoreAfterSuccess)break;
            	}
            	look = pos.func_177982_a(
                		numberChange(Math.abs(CropComponentBase.convertToIntRandomly(xRange, rand)), xCental, rand),
                		numberChange(Math.abs(CropComponentBase.convertToIntRandomly(yRange, rand)), yCental, rand),
                		numberChange(Math.abs(CropComponentBase.convertToIntRandomly(zRange, rand)), zCental, rand));
            	// A negative success limit only decreases and never reaches zero, so it caps
            	// nothing, and the loop ends on the attempt count.
            	if(successfulJumpLimit==0)break;
            }
            // Whatever look holds after the loop is the only spot that can get a mushroom, and
            // only if it is empty and the bush accepts it.
            if (world.func_175623_d(look) && selfBush.func_180671_f(world, look, ownDefaultState)){
                world.func_180501_a(look, ownDefaultState, 2);
                
            }
	        return null;
		}
	
	}
	// bell: difference of two uniform rolls, so offsets cluster around zero
	public static int numberChange(int range,boolean bell,Random rand){
		// With range 2, the bell branch gives -2 to 2 with 0 at 3 in 9, each of ±1 at 2 in 9 and
		// each of ±2 at 1 in 9. The uniform branch gives each of the five values at 1 in 5.
		if(bell)
				return rand.nextInt(range+1) - rand.nextInt(range+1);
		return rand.nextInt(range * 2 + 1) - range;
	}
}
