/*
 * Replaces the cactus tick so that growth follows the current season's crop settings for the
 * cactus's biome. common registers a single UpdateTick wrapper. Its call2 hands control to the
 * next handler through helper.callNext when blockpos is occupied, when the world has no season or
 * its seasons are unknown, or when no settings match. Otherwise it draws a height cap, counts the
 * cactus column, and rolls a chance that depends on height. It then either raises the age property
 * by one or places a block above and resets the age to 0.
 */
package zalrano.seasons.pml.edits.block.crops;

import java.util.Random;

import net.minecraft.block.Block;
import net.minecraft.block.BlockCactus;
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

public class BlockCactusEdits extends Seasons_PMLEdits.EditRegisterBase {

    @Override
    protected void common(RegistrationAbstraction hookreg) {
        hookreg.register(new UpdateTick());
    }
    
    /**
     * Fetches the cactus section by its type name and asks it for settings for this block, the
     * world's current season and this biome. A null result means no settings apply, and the caller
     * then falls back to the next handler.
     */
    protected static CropSettings getCropInfo(BlockCactus cropBlock, WorldlySettings wDat, BiomeGenBase biome){
        Season season = wDat.getCurrentSeason();
        
        CropManagerBase manager = wDat.getCrops();
        return manager.<Season, BiomeGenBase, BlockCactus>getCropSection(CropTypes.CactusCrops.typeName).getSettings(cropBlock, season, biome);
    }
    /**
     * Replacement timing means this body runs in place of updateTick. Every path therefore either
     * returns helper.callNext or does the growth itself and returns null.
     */
    static class UpdateTick extends CallWrapper<Void>{

        public UpdateTick() {
            super(new CallData.CallDataFactory()
                    .setClass("net.minecraft.block.BlockCactus")
                    .setMethodName("updateTick")
                    .setTiming(WrapTiming.Replacement)
                    .create());
        }

        @Override
        public Void call2(HookListenerHelper<Void> helper) throws Throwable {
            BlockCactus cactusBlock = helper.getParam(0);
            // Parameter 0 is read twice. block is the copy that is compared against the blocks
            // below and used to place and notify.
            Block block = helper.getParam(0);
            World world = helper.getParam(1);
            BlockPos pos = helper.getParam(2);
            BlockPos blockpos = pos.func_177984_a();
            

            // When blockpos is not empty, the vanilla tick runs unchanged and no season lookup
            // happens.
            if (!world.func_175623_d(blockpos))
            {
                return helper.callNext();
            } else {
                WorldlySettings wDat = SeasonsMod.proxy.getWorldData().getSettings(world);
                if(wDat.NoSeason() || !wDat.knownSeasons())
                    return helper.callNext();
                else{
                    // Parameter 4 supplies the tick's Random, which feeds every roll below. The
                    // state is parameter 3.
                    Random rand = helper.getParam(4);
                    BiomeGenBase biome = world.func_180494_b(pos);
                    CropSettings cinfo = getCropInfo(cactusBlock, wDat, biome);
                    if(cinfo == null)
                        return helper.callNext();
                    
                    // The configured growth height goes through convertToIntRandomly with this
                    // tick's rand, and the result is the column cap for this tick.
                    int maxHeight = CropComponentBase.convertToIntRandomly(
                            cinfo.getComponent(CropTypes.CactusCrops.CactusGrowthHeight).getValue(), 
                            rand);
                    // Returning null here, rather than calling callNext, also skips the replaced
                    // vanilla tick. Neither the age nor the height changes.
                    if(maxHeight < 2){
                        //cactus should not grow anything
                        return null;
                    }
                    int height;
                    // Counts pos plus each block below it that matches block, one by one,
                    // stopping at the first mismatch. height is always at least 1.
                    for(height = 1; world.func_180495_p(pos.func_177979_c(height)).func_177230_c().func_149667_c(block); ++height);

                    // Only a column shorter than the cap grows. For example, with a cap of 3, a
                    // column of 2 proceeds, while a column of 3 falls through to return null with
                    // no change.
                    if (height < maxHeight)
                    {
                        // The attempt chance is taken for the current column height. A failed roll
                        // returns null and leaves the age untouched.
                        Number growthAttempt = cinfo.getComponent(CropTypes.CactusCrops.CactusReducedGrowthAttemptChance).getLikeFromArray(height);
                        if(!RandomUtility.randomSuccess(1.0, growthAttempt.doubleValue(), rand))
                            return null;
                        
                        int growthMeta = CropComponentBase.convertToIntRandomly(
                                cinfo.getComponent(CropTypes.CactusCrops.CactusGrowthAtMetadata).getLikeFromArray(height), 
                                rand);
                        // Clamps growthMeta to 0..15. For example, 20 becomes 15, and -1 becomes
                        // 0, so any age then triggers growth at once.
                        if(growthMeta>15){
                            growthMeta = 15;
                        }else if(growthMeta<0){
                            growthMeta=0;
                        }
                            
                        IBlockState state = helper.getParam(3);
                        int age = (Integer) state.func_177229_b(BlockCactus.field_176587_a);

                        // At or past the threshold, a block is placed at blockpos and this
                        // cactus's age is written back as 0. Below it, the age is stored as age +
                        // 1.
                        if (age >= growthMeta)
                        {
                            world.func_175656_a(pos.func_177984_a(), block.func_176223_P()); //sets the above block to the default state of this, do we really want that?
                            IBlockState resetState = state.func_177226_a(BlockCactus.field_176587_a, 0);
                            world.func_180501_a(pos, resetState, 4);
                            // The final call on block receives blockpos, the newly filled
                            // position, together with resetState.
                            block.func_176204_a(world, blockpos, resetState, block);
                        }
                        else
                        {
                            world.func_180501_a(pos, state.func_177226_a(BlockCactus.field_176587_a, age + 1), 4);
                        }
                    	
                    }
                    return null;
                }
            }
        }
    }
}
