/*
 * Registers every seasonal hook by creating one edit object per target and calling register on it
 * with the same registration object and side, in the order written in the constructor.
 * EditRegisterBase splits an edit's hooks into a common set and a client set, so one constructor
 * call serves both sides. Two messages on standard error bracket the whole pass, so a missing
 * finish message shows that some register call threw and the rest were skipped.
 */
package zalrano.seasons.pml.edits;

import zalrano.pml_minecraft.MCSide;
import zalrano.seasons.pml.RegistrationAbstraction;
import zalrano.seasons.pml.edits.block.BlockFlowerEdits;
import zalrano.seasons.pml.edits.block.BlockIceEdits;
import zalrano.seasons.pml.edits.block.BlockRailBaseEdits;
import zalrano.seasons.pml.edits.block.BlockSnowBlockEdits;
import zalrano.seasons.pml.edits.block.BlockSnowEdits;
import zalrano.seasons.pml.edits.block.crops.BlockCactusEdits;
import zalrano.seasons.pml.edits.block.crops.BlockCocoaEdits;
import zalrano.seasons.pml.edits.block.crops.BlockCropsEdits;
import zalrano.seasons.pml.edits.block.crops.BlockGrass_BlockMycelium_Edits;
import zalrano.seasons.pml.edits.block.crops.BlockMushroomEdits;
import zalrano.seasons.pml.edits.block.crops.BlockReedEdits;
import zalrano.seasons.pml.edits.block.crops.BlockSaplingEdits;
import zalrano.seasons.pml.edits.block.crops.BlockStemEdits;
import zalrano.seasons.pml.edits.client.renderer.RenderGlobalEdits;
import zalrano.seasons.pml.edits.client.renderer.texture.TextureAtlasSpriteEdits;
import zalrano.seasons.pml.edits.client.renderer.texture.TextureMapEdits;
import zalrano.seasons.pml.edits.entity.EntityEdits;
import zalrano.seasons.pml.edits.enviromine.EnviromineTemperatureListeningEdits;
import zalrano.seasons.pml.edits.forge.fml.common.LoadControllerEdits;
import zalrano.seasons.pml.edits.forge.forgecommon.BiomeDictionaryEdits;
import zalrano.seasons.pml.edits.mcutil.StringTranslateEdits;
import zalrano.seasons.pml.edits.new_coloring.PlantColorEdits;
import zalrano.seasons.pml.edits.weather2.Weather2_WeatherManagerBase_edits;
import zalrano.seasons.pml.edits.world.WorldEdits;
import zalrano.seasons.pml.edits.world.WorldServerEdits;
import zalrano.seasons.pml.edits.world.biome.BiomeGenBaseEdits;
import zalrano.seasons.pml.edits.world.chunk.ChunkEdits;
import zalrano.seasons.pml.edits.world.gen.GenLayerEdits;
import zalrano.seasons.pml.edits.world.gen.IChunkProviderEdits;

public class Seasons_PMLEdits
{
	/**
	 * Subclasses override common, client or both; the empty defaults let an edit with hooks on
	 * only one side leave the other alone.
	 */
	public static abstract class EditRegisterBase
	{
		/**
		 * On the client side, client hooks are registered before common ones; every other side
		 * value gets only the common set.
		 */
		protected void register(RegistrationAbstraction hookreg, MCSide side)
		{
			// The comparison is by identity against MCSide.CLIENT, so a null side falls through to
			// the common set only.
			if(side == MCSide.CLIENT)
				client(hookreg);
			common(hookreg);
		}
		/**
		 * Empty by default; anything registered here runs on every side because register calls it
		 * unconditionally.
		 */
		protected void common(RegistrationAbstraction hookreg){}
		protected void client(RegistrationAbstraction hookreg){}
	}
	/**
	 * All registration happens here, so constructing this class again calls register on each edit
	 * a second time with the same registry.
	 */
	public Seasons_PMLEdits(RegistrationAbstraction hookreg, MCSide side)
	{
		System.err.println("Seasons starting to register hooks");
		new PlantColorEdits().register(hookreg, side);
		new BlockCropsEdits().register(hookreg, side);
		new BlockGrass_BlockMycelium_Edits().register(hookreg, side);
		new BlockStemEdits().register(hookreg, side);
		new BlockCactusEdits().register(hookreg, side);
		new BlockReedEdits().register(hookreg, side);
		new BlockCocoaEdits().register(hookreg, side);
		new BlockMushroomEdits().register(hookreg, side);
		new BlockSaplingEdits().register(hookreg, side);
		new BlockFlowerEdits().register(hookreg, side);
		new BlockIceEdits().register(hookreg, side);
		new BlockSnowBlockEdits().register(hookreg, side);
		new BlockSnowEdits().register(hookreg, side);
		new BlockRailBaseEdits().register(hookreg, side);
		
		new RenderGlobalEdits().register(hookreg, side);

		new TextureMapEdits().register(hookreg, side);
		new TextureAtlasSpriteEdits().register(hookreg, side);
		
		new WorldEdits().register(hookreg, side);
		new WorldServerEdits().register(hookreg, side);
		new BiomeGenBaseEdits().register(hookreg, side);
		new EntityEdits().register(hookreg, side);
		
		new ChunkEdits().register(hookreg, side);
		new IChunkProviderEdits().register(hookreg, side);
		new GenLayerEdits().register(hookreg, side);
		
		new BiomeDictionaryEdits().register(hookreg, side);
		
		new LoadControllerEdits().register(hookreg, side);
		new EnviromineTemperatureListeningEdits().register(hookreg, side);
		new Weather2_WeatherManagerBase_edits().register(hookreg, side);
		new StringTranslateEdits().register(hookreg, side);
		// Reached only when every register call above returned normally.
		System.err.println("Seasons finished registering hooks");
	}
}
