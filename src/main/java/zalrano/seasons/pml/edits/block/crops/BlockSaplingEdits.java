/*
 * Replaces the sapling's updateTick with a season-aware version. When the world has known seasons
 * and the sapling section holds settings for this block, season and biome, it first runs Block's
 * updateTick through a handle from the hook helper. Then, if the light test passes, it rolls a
 * chance chosen by wood type and stage, and on success calls func_176478_d. In every other case
 * the call passes to the next handler unchanged. The method data behind the super call is resolved
 * once and kept in a static field shared by all calls.
 */
package zalrano.seasons.pml.edits.block.crops;

import java.lang.reflect.Method;
import java.util.Random;

import net.minecraft.block.Block;
import net.minecraft.block.BlockPlanks;
import net.minecraft.block.BlockSapling;
import net.minecraft.block.state.IBlockState;
import net.minecraft.util.BlockPos;
import net.minecraft.world.World;
import net.minecraft.world.biome.BiomeGenBase;

import zalrano.partial.CallData;
import zalrano.partial.CallWrapper;
import zalrano.partial.HookListenerHelper;
import zalrano.partial.WrapTiming;
import zalrano.partial.api.edit.MethodHandleFetchData;
import zalrano.partial.api.providers.ObfuscationHelperAPI;
import zalrano.partial.hook.ReflectionAssistance;
import zalrano.seasons.SeasonsMod;
import zalrano.seasons.api.Season;
import zalrano.seasons.pml.RegistrationAbstraction;
import zalrano.seasons.pml.edits.Seasons_PMLEdits;
import zalrano.seasons.world.crop.CropManagerBase;
import zalrano.seasons.world.crop.CropSettings;
import zalrano.seasons.world.crop.CropTypes;
import zalrano.seasons.world2.WorldlySettings;
import zalrano.util.misc.RandomUtility;

public class BlockSaplingEdits extends Seasons_PMLEdits.EditRegisterBase {
	@Override
	protected void common(RegistrationAbstraction hookreg) {
		// Only one hook is registered, the updateTick replacement.
		hookreg.register(new UpdateTick());
	}
	
	/**
	 * Reads the sapling section by its type name and asks it for settings for this block in the
	 * current season and biome. A null result means no seasonal rule applies, and the caller then
	 * defers to the next handler.
	 */
	protected static CropSettings getCropInfo(BlockSapling cropBlock, WorldlySettings wDat, BiomeGenBase biome) {
		Season season = wDat.getCurrentSeason();
		CropManagerBase manager = wDat.getCrops();
		CropManagerBase.CropSection section = manager.getCropSection(CropTypes.SaplingCrops.typeName);
		return section.getSettings(cropBlock, season, biome);
	}
	
	/**
	 * Filled on the first call to getUpdateTickHandle and reused for every call after that.
	 */
	private static MethodHandleFetchData updateTickHandle;
	private static MethodHandleFetchData getUpdateTickHandle(ReflectionAssistance refhelp, ClassLoader loader) {
		if(updateTickHandle==null) {
			Method method;
			try {
				// The method is looked up by class name, name and descriptor through the given
				// class loader. A lookup failure is printed and rethrown unchecked, so the whole
				// tick fails instead of going on without the base call.
				method = refhelp.getMethod("net.minecraft.block.Block", "updateTick", "(Lnet/minecraft/world/World;Lnet/minecraft/util/BlockPos;Lnet/minecraft/block/state/IBlockState;Ljava/util/Random;)V", loader);
			} catch (ObfuscationHelperAPI.ObfuscationException e) {
				e.printStackTrace();
				throw new RuntimeException(e);
			}
			updateTickHandle = MethodHandleFetchData.getFetchData(method.getDeclaringClass(), method);
		}
		return updateTickHandle;
	}
	/**
	 * Invokes, through the handle the helper builds from the cached Block.updateTick data, the
	 * same world, position, state and random that this tick received.
	 */
	private static void callSuperUpdateTick(Block block, World world, BlockPos pos, IBlockState state, Random rand, HookListenerHelper helper) {
		try {
			helper.getMethodHandleForSuper(getUpdateTickHandle(helper.getReflectionHelper(), helper.getClassAbout().getClassLoader())).invoke(block, world,pos,state,rand);
		} catch (Throwable e) {
			e.printStackTrace();
			// Runtime exceptions pass through as they are. Checked exceptions and Errors are
			// wrapped in a RuntimeException after the stack trace is printed.
			if(e instanceof RuntimeException)
				throw (RuntimeException)e;
			else
				throw new RuntimeException(e);
		}
	}
	@SuppressWarnings("rawtypes")
	static class UpdateTick extends CallWrapper<Void> {
		public UpdateTick() {
			// Replacement timing means call2 runs in place of the sapling method. Parameters 0 to
			// 4 are the instance, world, position, state and random.
			super(new CallData.CallDataFactory().setClass("net.minecraft.block.BlockSapling").setMethodName("updateTick").setMethodDesc("(Lnet/minecraft/world/World;Lnet/minecraft/util/BlockPos;Lnet/minecraft/block/state/IBlockState;Ljava/util/Random;)V").setTiming(WrapTiming.Replacement).create());
		}
		@Override
		@SuppressWarnings("unused")
		public Void call2(HookListenerHelper<Void> helper) throws Throwable {
			World worldIn = (World) helper.getParam(1);
			// On a client world (isRemote), nothing runs at all, not even the next handler.
			if (worldIn.field_72995_K) {
                return null;
            }
			WorldlySettings wDat = SeasonsMod.proxy.getWorldData().getSettings(worldIn);
			// With seasons off or not yet known, the next handler does the normal work.
			if(wDat.NoSeason() || !wDat.knownSeasons()) {
				return helper.callNext();
			} else {
				final BlockSapling hookedTypedInstance = (BlockSapling)helper.getParam(0);
				// Parameter 0 is cast twice: once as a sapling for its own calls, and once as a
				// Block for the super call.
				final Block hookedInstance = (Block)helper.getParam(0);
				final BlockPos pos = (BlockPos) helper.getParam(2);
				final BiomeGenBase biome = worldIn.func_180494_b(pos);
				CropSettings cinfo = getCropInfo(hookedTypedInstance, wDat,biome);
				if(cinfo==null)
					return helper.callNext();
				final IBlockState state = (IBlockState) helper.getParam(3);
				final Random rand = (Random) helper.getParam(4);
				
				// The base tick always runs in this branch, before the light test and whether or
				// not that test passes.
				callSuperUpdateTick(hookedInstance, worldIn,pos,state,rand,helper);
        		// The light value is read at the position that pos.func_177984_a returns. It must
        		// be 9 or more for any growth roll to happen.
        		if (worldIn.func_175671_l(pos.func_177984_a()) >= 9)
	            {
	            	int stage = ((Integer)state.func_177229_b(BlockSapling.field_176479_b)).intValue();
	            	BlockPlanks.EnumType type = (BlockPlanks.EnumType) state.func_177229_b(BlockSapling.field_176480_a);
	            	// The array picked for this wood type is indexed by the stage. It must hold
	            	// an entry for every value that stage can take, or the lookup goes out of
	            	// bounds.
	            	Number[] growProbablities = cinfo.getComponent(CropTypes.SaplingCrops.SaplingGrowthChance).getLikeFromArray(type.func_176839_a());
	            	Number growthChance = growProbablities[stage];
	            	
	            	// Only a successful roll calls func_176478_d. Either way the method returns
	            	// null and the next handler is not called.
	            	if(RandomUtility.randomSuccess(1d, growthChance.doubleValue(), rand))
                        hookedTypedInstance.func_176478_d(worldIn, pos, state, rand);
	            }
				return null;
			}
		}
	}
}
