package zalrano.seasons.api;

import net.minecraft.util.BlockPos;
import net.minecraft.world.World;

public class BiomeHelper{
	public static class biomeInfoReader{
		/** The rainfall of the biome at pos. */
		public static float getFloatMoisture(World world, BlockPos pos){
			return world.func_180494_b(pos).field_76751_G;
		}
	}
}
