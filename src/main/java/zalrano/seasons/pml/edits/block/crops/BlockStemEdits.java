/*
 * Wraps BlockStem.growStem at Mid timing so seasonal stem settings control how many stages a stem
 * gains or loses. Each setting is looked up by the stem's age before this call. They decide
 * whether normal growth runs first, how many random steps follow and their chance, and whether the
 * stem may reach the final stage 7. The block is rewritten, with flag 2, only when the result
 * differs from the age after normal growth.
 */
package zalrano.seasons.pml.edits.block.crops;

import java.util.Random;

import net.minecraft.block.Block;
import net.minecraft.block.BlockStem;
import net.minecraft.block.state.IBlockState;
import net.minecraft.util.BlockPos;
import net.minecraft.world.World;
import net.minecraft.world.biome.BiomeGenBase;

import zalrano.partial.CallData;
import zalrano.partial.CallWrapper;
import zalrano.partial.HookListenerHelper;
import zalrano.partial.WrapTiming;
import zalrano.partial.hook.ReflectionAssistance;
import zalrano.seasons.SeasonsMod;
import zalrano.seasons.pml.RegistrationAbstraction;
import zalrano.seasons.pml.edits.Seasons_PMLEdits;
import zalrano.seasons.world.crop.CropSettings;
import zalrano.seasons.world.crop.CropTypes;
import zalrano.seasons.world2.WorldlySettings;
import zalrano.util.misc.RandomUtility;

public class BlockStemEdits extends Seasons_PMLEdits.EditRegisterBase {
	@Override
	protected void common(RegistrationAbstraction hookreg) {
		hookreg.register(new FertilizeStem());
	}
	
	/**
	 * Reads the stem's "crop" field by reflection and returns it cast to Block.
	 */
	protected static Block getFruitType(ReflectionAssistance reflectionhelp,BlockStem block) {
		return (Block) reflectionhelp.getFieldValue_instance("net.minecraft.block.BlockStem", "crop", block);
	}
	@SuppressWarnings("unused")
	protected static CropSettings getStemSettings(BlockStem cropBlock, WorldlySettings wDat,BiomeGenBase biome) {
		// Same lookup chain as for saplings, but in the stem section. A null result sends the
		// caller to the next handler.
		return wDat.getCrops().getCropSection(CropTypes.StemCrops.typeName).getSettings(cropBlock, wDat.getCurrentSeason(), biome);
	}
	
	private static class FertilizeStem extends CallWrapper<Void> {
		public FertilizeStem() {
			// Parameters are the instance, world, position and state.
			super(new CallData.CallDataFactory().setClass("net.minecraft.block.BlockStem").setMethodName("growStem").setMethodDesc("(Lnet/minecraft/world/World;Lnet/minecraft/util/BlockPos;Lnet/minecraft/block/state/IBlockState;)V").setTiming(WrapTiming.Mid).create());
		}
		@Override
		public Void call2(HookListenerHelper<Void> hooks) throws Throwable {
			BlockStem self = (BlockStem) hooks.getParam(0);
			World world = (World) hooks.getParam(1);
			BlockPos pos = (BlockPos) hooks.getParam(2);
			WorldlySettings wDat = SeasonsMod.proxy.getWorldData().getSettings(world);
			if(wDat.NoSeason() || !wDat.knownSeasons()) {
				return hooks.callNext();
			} else {
				BiomeGenBase biome = world.func_180494_b(pos);
				CropSettings settings = getStemSettings(self,wDat,biome);
				if(settings==null)
					return hooks.callNext();
				IBlockState state = (IBlockState) hooks.getParam(3);
				int age = (Integer)state.func_177229_b(BlockStem.field_176484_a);
				// The original age selects the entry in every per-stage array, even after normal
				// growth has changed the block.
				boolean useBase = settings.getComponent(CropTypes.StemCrops.UsesBonemealBase).getLikeFromArray(age);
				IBlockState newState;
				int newAge,ageAfterBase;
				newState = state;
				ageAfterBase = newAge = age;
				// With the base enabled, the normal growth runs first and the buff builds on the
				// age it leaves. ageAfterBase remembers that age so the block is rewritten only if
				// the buff changes it.
				if(useBase) {
					hooks.callNext();
					newState = world.func_180495_p(pos);
					ageAfterBase = newAge = (Integer)newState.func_177229_b(BlockStem.field_176484_a);
					// If normal growth reached 7 from a lower age and finishing is not allowed,
					// the stem is set back to 6. In both cases the buff is skipped.
					if(newAge==7) {
						if(age!=newAge) {
							if(!settings.getComponent(CropTypes.StemCrops.BonemealCanFinishGrowth).getLikeFromArray(age))
								world.func_180501_a(pos, newState.func_177226_a(BlockStem.field_176484_a, newAge-1), 2);
						}
						return null;
					}
				}
				Number bonemealbuffcount = settings.getComponent(CropTypes.StemCrops.BonemealBuffCount).getLikeFromArray(age);
				Number bonemealbuffchance = settings.getComponent(CropTypes.StemCrops.BonemealBuffChance).getLikeFromArray(age);
				float countraw = bonemealbuffcount.floatValue();
				// The fraction can add one more step. For example, 2.3 truncates to 2, and a
				// success on the remaining 0.3 makes it 3.
				int count = (int) countraw;
				Random rand = world.field_73012_v;
				count += (RandomUtility.randomSuccess(1f, countraw-count, rand) ? 1:0);
				// The sign of count picks the direction. A count of 0 gives add = -1, but the loop
				// then runs zero times.
				int add = (count>0 ? 1 : -1);
				count = Math.abs(count);
				float chance = bonemealbuffchance.floatValue();
				// Each step succeeds on its own with the given chance. For example, at age 5 with
				// count 3 and every roll succeeding, the age goes to 6, then 7, and the loop stops
				// early.
				for(int cur = 0; cur < count; cur++) {
					if(RandomUtility.randomSuccess(1f, chance, rand)) {
						newAge+=add;
						if(newAge==7 || newAge==0)
							break;
					}
				}
				// Lowering stops at 0, the first stage.
				if(newAge < 0) newAge = 0;
				// The result is capped at 7. A stem that started below 7 is held one step short
				// when bonemeal may not finish it.
				if(newAge >= 7 ) {
					newAge=7;
					if(age!=newAge) {
						boolean bonemealCanFinish = settings.getComponent(CropTypes.StemCrops.BonemealCanFinishGrowth).getLikeFromArray(age);
						if(!bonemealCanFinish)
							newAge--;
					}
				}
				// Comparing with ageAfterBase rather than age avoids a second write when only
				// normal growth changed the block. The new state builds on newState, which is the
				// current block state when the base ran and the incoming state when it did not.
				if(newAge != ageAfterBase) {
					world.func_180501_a(pos, newState.func_177226_a(BlockStem.field_176484_a, newAge), 2);
				}
				return null;
			}
		}
	}
}
