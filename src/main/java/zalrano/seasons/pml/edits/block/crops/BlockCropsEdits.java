/*
 * Adjusts three BlockCrops behaviours by season and biome. GetGrowthRate scales the vanilla growth
 * chance, Fertilize reworks bone-meal growth, and GetDrops edits the produce in the drop list.
 * Each wrapper keeps the vanilla result when the world has no season, its seasons are unknown, or
 * no settings are found. Settings come from two getCropInfo overloads. The BlockCrops overload
 * reads the wheat section directly. The Block overload searches every section listed as using the
 * growth chance and demands a single match. getCropItem supplies the produce item that GetDrops
 * compares stacks against.
 */
package zalrano.seasons.pml.edits.block.crops;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import net.minecraft.block.Block;
import net.minecraft.block.BlockCrops;
import net.minecraft.block.state.IBlockState;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.BlockPos;
import net.minecraft.world.World;
import net.minecraft.world.biome.BiomeGenBase;
import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.relauncher.Side;

import zalrano.partial.CallData;
import zalrano.partial.CallWrapper;
import zalrano.partial.HookListenerHelper;
import zalrano.partial.WrapTiming;
import zalrano.partial.hook.ReflectionAssistance;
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
import zalrano.util.structuring.MultiPathEnum_Plus;

public class BlockCropsEdits extends Seasons_PMLEdits.EditRegisterBase {

    @Override
    protected void common(RegistrationAbstraction hookreg) {
        hookreg.register(new GetGrowthRate());
        hookreg.register(new Fertilize());
        hookreg.register(new GetDrops());
    }

    /**
     * Invokes getCrop on cropBlock through reflection with no arguments. GetDrops uses the result
     * to tell produce stacks apart from other drops.
     */
    public static Item getCropItem(ReflectionAssistance reflectionHelper, BlockCrops cropBlock) {
        return (Item) reflectionHelper.invokeMethod_instance("net.minecraft.block.BlockCrops", "getCrop", "()Lnet.minecraft.item.Item;", cropBlock, new Object[0]);
    }

    /**
     * Java overload resolution picks this version when the argument's static type is BlockCrops,
     * as in Fertilize and GetDrops. GetGrowthRate passes a Block, so it gets the searching
     * overload below.
     */
    protected static CropSettings getCropInfo(BlockCrops cropBlock, WorldlySettings wDat, BiomeGenBase biome) {
        Season season = wDat.getCurrentSeason();

        CropManagerBase manager = wDat.getCrops();
        return manager.<Season, BiomeGenBase, BlockCrops>getCropSection(CropTypes.WheatCrops.typeName).getSettings(cropBlock, season, biome);
    }
    /**
     * Asks every section that uses the growth chance for settings. A section that throws
     * IllegalArgumentException counts as no match. No hits returns null, one hit returns that
     * entry, and two or more hits throw a RuntimeException listing them all.
     */
    protected static CropSettings getCropInfo(Block cropBlock, WorldlySettings wDat, BiomeGenBase biome){
        Season season = wDat.getCurrentSeason();
        
        CropManagerBase manager = wDat.getCrops();
        List<CropSettings> possibles = new ArrayList<CropSettings>();
        for(CropManagerBase.SectionReference<Season, BiomeGenBase, Block> eachPossible : CropTypes.UsesBlockCrop_getGrowthChance.getAllSectionsThatUsesBlockCrop_getGrowthChance()){
            try{
                CropSettings test = manager.<Season, BiomeGenBase, Block>getCropSection(eachPossible).getSettings(cropBlock, season, biome);
                if(test != null)
                	{possibles.add(test);}
            }catch(IllegalArgumentException ex){
                //not a match, this is so intentional that it should contain absolutely 0 lines of code...
            }
        }
        if(possibles.size() == 0)
            return null;
        if(possibles.size() == 1)
            return possibles.get(0);
        throw new RuntimeException("provided block matches "+possibles.size()+" possible crops: "+possibles);
    }
    
    private static class GetGrowthRate extends CallWrapper<Float>{
        /**
         * Floor for the scaled growth chance. Any product at or below it is replaced by it, so a
         * zero or negative multiplier still yields this small positive value.
         */
        private static final float minreturn = 1.1641534E-8f;
        public GetGrowthRate() {
            // Early timing is paired with calling callNext first in call2. The vanilla chance is
            // computed and then scaled. The hooked method's arguments arrive as parameters 1 to 3.
            super(new CallData.CallDataFactory()
                    .setClass("net.minecraft.block.BlockCrops")
                    .setMethodName("getGrowthChance")
                    .setMethodDesc("(Lnet/minecraft/block/Block;Lnet/minecraft/world/World;Lnet/minecraft/util/BlockPos;)F")
                    .setTiming(WrapTiming.Early)
                    .create());
        }

        @Override
        public Float call2(HookListenerHelper<Float> hooks) throws Throwable {
            Block block = hooks.getParam(1);
            World world = hooks.getParam(2);
            BlockPos pos = hooks.getParam(3);
            float norm = hooks.callNext();
            WorldlySettings wDat = SeasonsMod.proxy.getWorldData().getSettings(world);
            if(wDat.NoSeason() || !wDat.knownSeasons()){
                return norm;
            }else{
                BiomeGenBase biome = world.func_180494_b(pos);
                CropSettings cinfo = getCropInfo(block, wDat, biome);
                if(cinfo != null){
                    // The age is read from the world's current state at pos. A null age aborts
                    // with a NullPointerException that names the state.
                    IBlockState state = world.func_180495_p(pos);
                    Integer ageI = (Integer) state.func_177229_b(BlockCrops.field_176488_a);
                    if(ageI == null)
                    	throw new NullPointerException("Crop doesn't have 'age' property that matches vanilla: "+state);
                    int age = ageI;
                    
                    // The multiplier is taken for the current age. For example, a vanilla chance
                    // of 4.0 with a multiplier of 0.5 returns 2.0, and a multiplier of 0 gives 0,
                    // which then returns minreturn.
                    Number multiplier = cinfo.getComponent(CropTypes.UsesBlockCrop_getGrowthChance.CropGrowthBuff).getLikeFromArray(age);
                    float mval = multiplier.floatValue();
                    norm *= mval;
                    if(norm <= minreturn)
                        return minreturn;
                    else
                        return norm;
                }else
                    return norm;
            }
        }

    }

    private static class Fertilize extends CallWrapper<Void> {

        public Fertilize() {
            super(new CallData.CallDataFactory()
                    .setClass("net.minecraft.block.BlockCrops")
                    .setMethodName("grow")
                    .setMethodDesc("(Lnet/minecraft/world/World;Lnet/minecraft/util/BlockPos;Lnet/minecraft/block/state/IBlockState;)V")
                    .setTiming(WrapTiming.Mid)
                    .create());
        }

        @Override
        protected Void call2(HookListenerHelper<Void> hooks) throws Throwable {
            BlockCrops cropBlock = hooks.getParam(0);
            World world = hooks.getParam(1);
            WorldlySettings wDat = SeasonsMod.proxy.getWorldData().getSettings(world);
            if(wDat.NoSeason() || !wDat.knownSeasons())
                return hooks.callNext();
            else{
                BlockPos pos = hooks.getParam(2);
                BiomeGenBase biome = world.func_180494_b(pos);
                CropSettings cinfo = getCropInfo(cropBlock, wDat, biome);
                if(cinfo == null)
                    return hooks.callNext();

                IBlockState state = hooks.getParam(3);
                int age = (Integer) state.func_177229_b(BlockCrops.field_176488_a);

                IBlockState newState = state;
                int newAge = age;
                // When UsesBonemealBase holds for this age, vanilla grow runs first and the
                // resulting state and age are read back from the world. Otherwise the seasonal
                // steps start from the unchanged age.
                if(cinfo.getComponent(CropTypes.WheatCrops.UsesBonemealBase).getLikeFromArray(age)){
                    hooks.callNext();
                    newState = world.func_180495_p(pos);
                    newAge = (Integer) newState.func_177229_b(BlockCrops.field_176488_a);
                }
                // A crop at age 7 gets no extra rolls. If the vanilla step is what brought it
                // there and BonemealCanFinishGrowth is false for the original age, it is stored
                // one stage lower.
                if(newAge == 7){
                    if(age != newAge && !cinfo.getComponent(CropTypes.WheatCrops.BonemealCanFinishGrowth).getLikeFromArray(age)){
                        // if the bonemeal got past the can growth stage, reduce by 1
                        world.func_180501_a(pos, newState.func_177226_a(BlockCrops.field_176488_a, newAge - 1), 2);
                    }
                    return null;
                }
                Random rand = world.field_73012_v;
                Number bonemealbuffcount = cinfo.getComponent(CropTypes.WheatCrops.BonemealBuffCount).getLikeFromArray(age);
                Number bonemealbuffchance = cinfo.getComponent(CropTypes.WheatCrops.BonemealBuffChance).getLikeFromArray(age);
                // The number of rolls comes from convertToIntRandomly on the configured count.
                // Count and chance are both looked up by the original age.
                int count = CropComponentBase.convertToIntRandomly(bonemealbuffcount, world.field_73012_v);
                boolean changed = false;
                float chance = bonemealbuffchance.floatValue();
                int add = chance==Math.abs(chance)?1:-1; //a negative chance makes each success reduce the age
                chance = Math.abs(chance);
                int cur = 0;
                // Each success moves the age by one in the direction given by add. The loop stops
                // early at 7 or 0, so a rising age never passes 7. For example, from age 5 with
                // three successes, it goes to 6, then 7, then stops.
                while(cur<count){
                    if(RandomUtility.randomSuccess(1f, chance, rand)){
                        newAge += add;
                        changed = true;
                        if(newAge == 7 || newAge == 0){
                            break;
                        }
                    }
                    cur++;
                }
                // Lowering stops at 0, the first stage.
                if(newAge < 0) newAge = 0;
                // A write happens only when at least one roll succeeded. BonemealCanFinishGrowth
                // is checked against the original age. In the 5-to-7 case above, it stores 6 if
                // finishing is not allowed. The write starts from newState, which after a vanilla
                // step is the re-read state.
                if(changed){
                    if(newAge == 7 && !cinfo.getComponent(CropTypes.WheatCrops.BonemealCanFinishGrowth).getLikeFromArray(age)){
                        // if the bonemeal got past the can growth stage, reduce by 1
                        world.func_180501_a(pos, newState.func_177226_a(BlockCrops.field_176488_a, newAge - 1), 2);
                    }else{
                        world.func_180501_a(pos, newState.func_177226_a(BlockCrops.field_176488_a, newAge), 2);
                    }
                }
                return null;
            }
        }

    }

    public static class GetDrops extends CallWrapper<ArrayList<ItemStack>> {

        public GetDrops() {
            // Mid timing, with callNext called first. The vanilla drop list is built before being
            // edited in place.
            super(new CallData.CallDataFactory()
                    .setClass("net.minecraft.block.BlockCrops", MultiPathEnum_Plus.Direct)
                    .setMethodName("getDrops")
                    .setMethodDesc("(Lnet/minecraft/world/IBlockAccess;Lnet/minecraft/util/BlockPos;Lnet/minecraft/block/state/IBlockState;I)Ljava/util/List;")
                    .setTiming(WrapTiming.Mid)
                    .create());
        }

        @Override
        protected ArrayList<ItemStack> call2(HookListenerHelper<ArrayList<ItemStack>> hooks) throws Throwable {
            ArrayList<ItemStack> ret = hooks.callNext();
            // Only the effective server side edits the list. Other sides get the vanilla list
            // unchanged.
            Side side = FMLCommonHandler.instance().getEffectiveSide();
            if (side.isServer()) {
                WorldlySettings wDat = SeasonsMod.proxy.getWorldData().getSettings((World) hooks.getParam(1));
                if (wDat.NoSeason() || !wDat.knownSeasons())
                    return ret;
                else {
                    BlockCrops cropBlock = hooks.getParam(0);
                    World world = hooks.getParam(1);
                    BlockPos pos = hooks.getParam(2);
                    BiomeGenBase biome = world.func_180494_b(pos);
                    CropSettings cinfo = getCropInfo(cropBlock, wDat, biome);
                    if (cinfo == null)
                        return ret;

                    IBlockState state = hooks.getParam(3);
                    int age = (Integer) state.func_177229_b(BlockCrops.field_176488_a);

                    Item crop = getCropItem(hooks.getReflectionHelper(), cropBlock);
                    boolean keepBaseProduce = cinfo.getComponent(CropTypes.WheatCrops.KeepBaseProduceDrop).getLikeFromArray(age);
                    // When KeepBaseProduceDrop is false for this age, every stack whose item is
                    // the produce item is removed. The later loss branch then finds no produce to
                    // reduce.
                    if (!keepBaseProduce) {
                        Iterator<ItemStack> iter = ret.iterator();
                        while (iter.hasNext()) {
                            ItemStack stack = iter.next();
                            if (stack.func_77973_b() == crop) {
                                iter.remove();
                            }
                        }
                    }

                    Random rand = world.field_73012_v;
                    Number bonusCount = cinfo.getComponent(CropTypes.WheatCrops.BonusProduceDropCount).getLikeFromArray(age);
                    Number bonusChance = cinfo.getComponent(CropTypes.WheatCrops.BonusProduceDropChance).getLikeFromArray(age);
                    // The count keeps its integer part, plus one more when randomSuccess passes
                    // for the fractional remainder. For example, 2.4 gives 2, or 3 if the roll for
                    // 0.4 succeeds.
                    float countraw = bonusCount.floatValue();
                    int count = (int) countraw;
                    count += RandomUtility.randomSuccess(1f, countraw - count, rand) ? 1 : 0;//'1' is totally intentional

                    // The sign of count picks gain or loss, and its magnitude is the number of
                    // chance rolls. A count of 0 leaves the list as it is.
                    boolean add = count > 0;
                    count = Math.abs(count);
                    float chance = bonusChance.floatValue();
                    int change = 0;
                    int cur = 0;
                    // Each of the count rolls that succeeds adds one item to change.
                    while (cur < count) {
                        if (RandomUtility.randomSuccess(1f, chance, rand)) {
                            change++;
                        }
                        cur++;
                    }
                    if (change > 0) {
                        // For a gain, change single-item produce stacks are appended. For a loss,
                        // produce stacks are removed whole or shrunk until change items are gone.
                        // For example, with change 3 and produce stacks of 2 and 4, the first
                        // stack is removed and the second drops to 3.
                        if (add) {
                            cur = 0;
                            while (cur < change) {
                                ret.add(new ItemStack(crop));
                                cur++;
                            }
                        } else {
                            Iterator<ItemStack> iter = ret.iterator();
                            while (iter.hasNext() && change > 0) {
                                ItemStack stack = iter.next();
                                if (stack.func_77973_b() == crop) {
                                    if (change >= stack.field_77994_a) {
                                        change -= stack.field_77994_a;
                                        iter.remove();
                                    } else {
                                        stack.field_77994_a -= change;
                                        change = 0;
                                    }
                                }
                            }
                        }
                    }
                    return ret;
                }
            } else {
                return ret;
            }
        }

    }
    
}
