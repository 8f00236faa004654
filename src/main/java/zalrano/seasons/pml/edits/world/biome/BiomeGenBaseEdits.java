/*
 * Gives biomes a season-driven temperature by replacing getFloatTemperature, and computes
 * getEnableSnow at Late timing from the rain flag and that temperature. A per-thread depth counter
 * is raised around genTerrainBlocks, so during terrain generation on that thread the temperature
 * call goes to the next handler instead. Outside generation, the temperature comes from the
 * world's seasonal settings for the biome. Above height 64 it can be lowered further by a
 * noise-based adjustment for height when the biome's settings ask for vanilla changes.
 */
package zalrano.seasons.pml.edits.world.biome;

import net.minecraft.launchwrapper.Launch;
import net.minecraft.util.BlockPos;
import net.minecraft.world.World;
import net.minecraft.world.biome.BiomeGenBase;
import net.minecraft.world.gen.NoiseGeneratorPerlin;
import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.relauncher.Side;

import zalrano.partial.CallData;
import zalrano.partial.CallWrapper;
import zalrano.partial.HookListenerHelper;
import zalrano.partial.ICallListener;
import zalrano.partial.WrapTiming;
import zalrano.seasons.SeasonsMod;
import zalrano.seasons.api.Season;
import zalrano.seasons.pml.RegistrationAbstraction;
import zalrano.seasons.pml.edits.Seasons_PMLEdits;
import zalrano.seasons.pml.edits.world.WorldEdits;
import zalrano.seasons.world.crop.BiomeSettings;
import zalrano.seasons.world.crop.CropComponentBase;
import zalrano.seasons.world.crop.CropSettings;
import zalrano.seasons.world2.WorldlySettings;
import zalrano.util.structuring.MultiPathEnum_Plus;

public class BiomeGenBaseEdits extends Seasons_PMLEdits.EditRegisterBase {
	/**
	 * Holds the nesting depth for the current thread. Null stands for zero, and only then is
	 * seasonal logic allowed.
	 */
	private static ThreadLocal<Integer> useVanillaTempLogic = new ThreadLocal<>();
	
	/**
	 * Each call adds one level, so nested generation calls stack.
	 */
	public static void useVanillaTempLogic() {
		Integer times = useVanillaTempLogic.get();
		if(times==null)
			times = 0;
		times++;
		useVanillaTempLogic.set(times);
	}
	
	/**
	 * Expects an earlier matching call on the same thread. At zero the entry is removed, so
	 * shouldUseVanillaTempLogic turns false again.
	 */
	public static void stopUsingVanillaTempLogic() {
		Integer times = useVanillaTempLogic.get();
		times--;
		if(times==0) {
			useVanillaTempLogic.remove();
		} else {
			useVanillaTempLogic.set(times);
		}
	}
	
	/**
	 * True while this thread's depth is 1 or more.
	 */
	public static boolean shouldUseVanillaTempLogic() {
		Integer times = useVanillaTempLogic.get();
		return times!=null;
	}
	
	@Override
	protected void common(RegistrationAbstraction hookreg) {
		hookreg.register(new GetEnableSnow());
		hookreg.register(new GetFloatTemperature());
		ICallListener listener = new ListenForWorld();
		// The listener is registered by class and method name only, with no descriptor and with
		// MultiPathEnum_Plus.General.
		hookreg.register(new CallData.CallDataFactory().setClass("net.minecraft.world.biome.BiomeGenBase", MultiPathEnum_Plus.General).setMethodName("genTerrainBlocks").create(),listener);
	}
	private static class ListenForWorld implements ICallListener<Object>{
		@Override
		public Object call2(HookListenerHelper<Object> helper) throws Throwable {
			// The depth rises before the call and falls in finally, so it is restored even when
			// generation throws.
			useVanillaTempLogic();
			try {
				return helper.callNext();
			} finally {
				stopUsingVanillaTempLogic();
			}
		}
	}
	
	private static class GetEnableSnow extends CallWrapper<Boolean>{
		public GetEnableSnow() {
			super(new CallData.CallDataFactory().setClass("net.minecraft.world.biome.BiomeGenBase").setMethodName("getEnableSnow").setMethodDesc("()Z").setTiming(WrapTiming.Late).create());
		}
		@Override
		public Boolean call2(HookListenerHelper<Boolean> hooks) throws Throwable {
			BiomeGenBase self = (BiomeGenBase) hooks.getParam(0);
			// The private enableRain flag is read by reflection. If it is false there is no snow,
			// whatever the temperature.
			if(!((Boolean)hooks.getReflectionHelper().getFieldValue_instance("net.minecraft.world.biome.BiomeGenBase", "enableRain", self))) {
				return false;
			}
			float temp = self.func_180626_a(new BlockPos(0,0,0));
			// The temperature is taken at the origin. For example, 0.1 enables snow but 0.15 does
			// not.
			return temp < 0.15F;
		}
	}
	private static class GetFloatTemperature extends CallWrapper<Float> {
		public GetFloatTemperature() {
			super(new CallData.CallDataFactory().setClass("net.minecraft.world.biome.BiomeGenBase").setMethodName("getFloatTemperature").setMethodDesc("(Lnet/minecraft/util/BlockPos;)F").setTiming(WrapTiming.Replacement).create());
		}
		@SuppressWarnings("unused")
		@Override
		public Float call2(HookListenerHelper<Float> hooks) throws Throwable {
			// Before loading finishes, or while inside terrain generation, the next handler
			// computes the temperature.
			if(shouldUseVanillaTempLogic() || !SeasonsMod.hasFinishedLoading){
					return hooks.callNext();
			}
			BiomeGenBase self = (BiomeGenBase) hooks.getParam(0);
			BlockPos pos = (BlockPos) hooks.getParam(1);
			WorldlySettings wDat = null;
			Side side = FMLCommonHandler.instance().getEffectiveSide();
			// The client side uses the client world's settings. The server side uses the world
			// from WorldEdits.getActiveWorld, and wDat stays null when there is none.
			if(side.isClient())
				wDat = SeasonsMod.clientworld.get();
			else {

				World activeWorld = WorldEdits.getActiveWorld();
				if(activeWorld!=null)
					wDat = SeasonsMod.proxy.getWorldData().getSettings(activeWorld);
			}
			// Without settings, a notice and a stack dump are printed and the next handler's value
			// is used.
			if(wDat==null) {
				System.out.println("seasons: biome edits: wDat is null - side is "+side);
				Thread.dumpStack();
				return hooks.callNext();
			}
			Season season = wDat.getCurrentSeason();
			if(!season.isActualSeason()) {
				return hooks.callNext();
			}
			// This is reached only when isActualSeason returned true, so it fires only if NoSeason
			// itself claims to be a real season.
			if(Season.NoSeason == season || !season.isActualSeason()) {
				System.err.println("Seasons Nonsense-Error Detected - NoSeason is a Season!");
				FMLCommonHandler.instance().raiseException(new Throwable(), "Seasons Nonsense-Error Detected - NoSeason is a Season!", true);
				return hooks.callNext();
			}
			float temperature = wDat.getNewTemp(self);
			
			CropSettings cropSettings = wDat.getBiomeCropSettings(self);
			CropComponentBase<Boolean, Boolean> useVanillaComponent = cropSettings.getComponent(BiomeSettings.UseVanillaTemperatureChanges);
			Boolean useVanilla = useVanillaComponent.getValue();
			if(useVanilla) {
				// The static temperatureNoise field is read by reflection through
				// Launch.classLoader.
				NoiseGeneratorPerlin temperatureNoise = (NoiseGeneratorPerlin) hooks.getReflectionHelper().getFieldValue_static("net.minecraft.world.biome.BiomeGenBase", "temperatureNoise", Launch.classLoader);
				if (pos.func_177956_o() > 64)
		        {
					float offset = (float)temperatureNoise.func_151601_a((double)pos.func_177958_n() * 1.0D / 8.0D, (double)pos.func_177952_p() * 1.0D / 8.0D) * 4.0F;
		        	// Example: with a noise offset of 0 at y = 94, the result is temperature - (94
		        	// - 64) * 0.05 / 30 = temperature - 0.05.
		        	return temperature - (offset + (float)pos.func_177956_o() - 64.0F) * 0.05F / 30.0F;
		        }
			}
			// At or below y 64, or when vanilla changes are off, the seasonal temperature is
			// returned as it is.
			return temperature;
		}
	}
}
