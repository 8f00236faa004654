/*
 * Replaces the cocoa tick so that aging follows seasonal crop settings. When the world has no
 * season, its seasons are unknown, or no settings match, the hook defers to helper.callNext.
 * Otherwise a failed func_176499_e check makes the block's dropBlock run through reflection. A
 * passing check ages the block by one step per successful roll, up to age 2.
 */
package zalrano.seasons.pml.edits.block.crops;

import net.minecraft.block.BlockCocoa;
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
import zalrano.seasons.world.crop.CropManagerBase;
import zalrano.seasons.world.crop.CropSettings;
import zalrano.seasons.world.crop.CropTypes;
import zalrano.seasons.world2.WorldlySettings;
import zalrano.util.misc.RandomUtility;

public class BlockCocoaEdits extends Seasons_PMLEdits.EditRegisterBase {

    @Override
    protected void common(RegistrationAbstraction hookreg) {
        hookreg.register(new UpdateTick());
    }
    
    /**
     * Looks up the cocoa section by type name for this block, season and biome. A null result
     * sends the tick back to the next handler.
     */
    protected static CropSettings getCropInfo(BlockCocoa cropBlock, WorldlySettings wDat, BiomeGenBase biome){
        Season season = wDat.getCurrentSeason();
        
        CropManagerBase manager = wDat.getCrops();
        return manager.<Season, BiomeGenBase, BlockCocoa>getCropSection(CropTypes.CocoaCrops.typeName).getSettings(cropBlock, season, biome);
    }
    /**
     * Replacement timing means this body stands in for updateTick entirely. Only the two callNext
     * paths run the replaced code.
     */
    static class UpdateTick extends CallWrapper<Void>{

        public UpdateTick() {
            super(new CallData.CallDataFactory()
                    .setClass("net.minecraft.block.BlockCocoa")
                    .setMethodName("updateTick")
                    .setTiming(WrapTiming.Replacement)
                    .create());
        }

        @Override
        public Void call2(HookListenerHelper<Void> helper) throws Throwable {
            BlockCocoa cocoaBlock = helper.getParam(0);
            World world = helper.getParam(1);
            WorldlySettings wDat = SeasonsMod.proxy.getWorldData().getSettings(world);
            if(wDat.NoSeason() || !wDat.knownSeasons())
                return helper.callNext();
            else{
                BlockPos pos = helper.getParam(2);
                BiomeGenBase biome = world.func_180494_b(pos);
                CropSettings cinfo = getCropInfo(cocoaBlock, wDat, biome);
                if(cinfo == null)
                    return helper.callNext();

                IBlockState state = helper.getParam(3);

                if (!cocoaBlock.func_176499_e(world, pos, state))
                {
                    // dropBlock is called on cocoaBlock through the reflection helper, using its
                    // exact descriptor and the world, pos and state arguments. Nothing else
                    // changes in this tick.
                    helper.getReflectionHelper().invokeMethod_instance("net.minecraft.block.BlockCocoa", "dropBlock", "(Lnet/minecraft/world/World;Lnet/minecraft/util/BlockPos;Lnet/minecraft/block/state/IBlockState;)V", 
                            cocoaBlock, new Object[]{world, pos, state});
                } else {
                    int age = (Integer) state.func_177229_b(BlockCocoa.field_176501_a);

                    // Age 2 is the limit this hook grows to. At or above it, no roll is made.
                    if (age >= 2)
                    {
                        return null;
                    }
                    else
                    {
                        // The chance is the component's value for the current age, for example
                        // entry 0 while age is 0. It is rolled against the world's own Random
                        // field, not a hook parameter. A failed roll returns null with the state
                        // unchanged.
                        if(!RandomUtility.randomSuccess(1.0,
                                cinfo.getComponent(CropTypes.CocoaCrops.CocoaGrowthChance).getLikeFromArray(age).doubleValue(),
                                world.field_73012_v))
                            return null;
                        state = state.func_177226_a(BlockCocoa.field_176501_a, age + 1);
                        world.func_180501_a(pos, state, 2);
                    }
                }
                return null;
            }
        }
    }
}
