/*
 * Replaces the reed random tick with a seasonal one that uses the ReedCrops settings for the
 * block, the current season and the biome. common registers one UpdateTick wrapper, and call2
 * defers to the original updateTick when seasons are off or unknown or no settings apply.
 * Otherwise it checks support below and space above, limits the stack height to a rolled maximum
 * and rolls a growth chance that depends on age. It then either advances the block's age or, at
 * the rolled growth age, places a new reed above and resets the age to 0. Every path past the
 * fallback returns null, so the original tick is skipped.
 */
package zalrano.seasons.pml.edits.block.crops;

import java.util.Random;

import net.minecraft.block.Block;
import net.minecraft.block.BlockReed;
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

public class BlockReedEdits extends Seasons_PMLEdits.EditRegisterBase{

	@Override
	protected void common(RegistrationAbstraction hookreg) {
		hookreg.register(new UpdateTick());
	}
	

	protected static CropSettings getCropInfo(BlockReed cropBlock, WorldlySettings wDat, BiomeGenBase biome){
		Season season = wDat.getCurrentSeason();
		CropManagerBase manager = wDat.getCrops();
		return manager.getCropSection(CropTypes.ReedCrops.typeName).getSettings(cropBlock, season, biome);
	}
	
	
	static class UpdateTick extends CallWrapper<Void>{

		public UpdateTick() {
			super(new CallData.CallDataFactory().
					setClass("net.minecraft.block.BlockReed").
					setMethodName("updateTick").
					setTiming(WrapTiming.Replacement).
					create());
		}

		@Override
		public Void call2(HookListenerHelper<Void> helper) throws Throwable {
			// self and selfBlock are the same parameter 0. It is read as BlockReed for the
			// settings lookup and the reflective call, and as Block for the block comparisons.
			BlockReed self = helper.getParam(0);
			Block selfBlock = helper.getParam(0);
			World world = helper.getParam(1);
			WorldlySettings wDat = SeasonsMod.proxy.getWorldData().getSettings(world);
			if(wDat.NoSeason() || !wDat.knownSeasons())return helper.callNext();
			BlockPos pos = helper.getParam(2);
			BiomeGenBase biome = world.func_180494_b(pos);
			CropSettings cinfo = getCropInfo(self, wDat, biome);
			if(cinfo==null)return helper.callNext();
			IBlockState state = helper.getParam(3);
			BlockPos abovePos = pos.func_177984_a();
			// A reed standing on reed stays; otherwise checkForDrop, called by name and descriptor,
			// decides. Growth also needs the spot above to be empty.
			if(!(world.func_180495_p(pos.func_177977_b()).func_177230_c().func_149667_c(selfBlock) || (boolean)helper.getReflectionHelper().invokeMethod_instance("net.minecraft.block.BlockReed", "checkForDrop", "(Lnet/minecraft/world/World;Lnet/minecraft/util/BlockPos;Lnet/minecraft/block/state/IBlockState;)Z", self, world,pos,state)) || !world.func_175623_d(abovePos))return null;
			Random rand = helper.getParam(4);
	        int maxHeight = CropComponentBase.convertToIntRandomly(cinfo.getComponent(CropTypes.ReedCrops.ReedGrowthHeight).getValue(), rand);
			// A rolled maximum below 2 means no growth; the height check below would refuse it
			// anyway, since height starts at 1.
			if(maxHeight<2)return null;
	        int height;
	        // height counts this block plus the unbroken run of matching blocks beneath it. For
	        // example, two reeds below give a height of 3, so a maximum of 3 stops growth.
	        for(height = 1; world.func_180495_p(pos.func_177979_c(height)).func_177230_c().func_149667_c(selfBlock); height++){
	        	
	        }
	        if(height>=maxHeight)return null;
	        int growthMeta = CropComponentBase.convertToIntRandomly(cinfo.getComponent(CropTypes.ReedCrops.ReedGrowthAtMetadata).getValue(), rand);
	        // The growth age is clamped to 0..15; for example, a roll of 20 becomes 15 and a roll
	        // of -3 becomes 0.
	        if(growthMeta>15)growthMeta = 15;
	        else if(growthMeta < 0)growthMeta=0;
	        int age = state.func_177229_b(BlockReed.field_176355_a);
	        // The growth chance is the array entry indexed by the current age, so each age can
	        // have its own chance. A failed roll returns before aging, which leaves the age
	        // unchanged.
	        Number growthAttempt = cinfo.getComponent(CropTypes.ReedCrops.ReedReducedGrowthAttemptChance).getLikeFromArray(age);
	        if(!RandomUtility.randomSuccess(1, growthAttempt.doubleValue(),rand))return null;
	        // For example, a growth age of 2 needs the rolls at ages 0, 1 and 2 to pass before a
	        // new reed appears above. After that, this block starts again at age 0.
	        if (age >= growthMeta){
	            world.func_175656_a(abovePos, selfBlock.func_176223_P());
	            world.func_180501_a(pos, state.func_177226_a(BlockReed.field_176355_a, 0), 4);
	        }
	        else{
	            world.func_180501_a(pos, state.func_177226_a(BlockReed.field_176355_a, age+1), 4);
	        }
			return null;
		}
		
	}
}
