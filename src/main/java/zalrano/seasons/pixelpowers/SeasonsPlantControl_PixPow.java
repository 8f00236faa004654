/*
 * Connects the seasons crop settings to an external plant API: the constructor registers this
 * object as a plant controller and also registers the tree and plant crop definitions. Each chance
 * query resolves to one number from the current season's crop settings for that tree or plant type
 * and the value of world.func_72807_a(x, z), and falls back to a neutral 1 when seasons are
 * unknown or turned off. Value multipliers are always 1.
 */
package zalrano.seasons.pixelpowers;

import net.minecraft.world.World;

import dallelin.pixelpowers.api.IPlantControl;
import dallelin.pixelpowers.api.PixPowPlantAPI;

import zalrano.seasons.SeasonsMod;
import zalrano.seasons.api.Season;
import zalrano.seasons.world.crop.CropComponentBase;
import zalrano.seasons.world.crop.CropManagerBase;
import zalrano.seasons.world2.WorldlySettings;

public class SeasonsPlantControl_PixPow implements IPlantControl{
	public SeasonsPlantControl_PixPow(){
		PixPowPlantAPI.registerPlantController(this);
		PixelPowersPlantCrops.register();
	}
	/**
	 * Holds error() to a single severe message for each instance.
	 */
	private boolean errored = false;
	private void error(){
		if(errored)return;
		errored=true;
		SeasonsMod.proxy.logAndDisplay_severe("Seasons: If you see this, tell ExampleDev that the PixPow plant API changed");
	}
	@Override
	public float getChanceMuliplier(PixPowPlantAPI.TreeEvent event, PixPowPlantAPI.TreeType type,World world, int x, int y, int z) {
		WorldlySettings wDat = SeasonsMod.proxy.getWorldData().getSettings(world);
		// A return of 1f leaves the plant API's chance as it was, which is used whenever the
		// season can't be known or seasons are off.
		if(!wDat.knownSeasons() || wDat.NoSeason())return 1f;
		CropManagerBase manager = wDat.getCrops();
		Season season =wDat.getCurrentSeason();
		// The lookup runs through the tree crop section, then the settings for this type, season
		// and position, then the component whose name the tags map gives for this event.
		CropComponentBase<Number,Number> setting = 
			manager.getCropSection(PixelPowersPlantCrops.TreeCrops.typeName)
			.getSettings(type, season, world.func_72807_a(x, z))
			.getComponent(PixelPowersPlantCrops.TreeCrops.tags.get(event));
		// The component's Number is narrowed to float for the API.
		return setting.getValue().floatValue();
	}
	@Override
	public float getValueMuliplier(PixPowPlantAPI.PlacementValue placement, World world,int x, int y, int z) {
		return 1;
	}
	@Override
	public float getChanceMuliplier(PixPowPlantAPI.PlantEvent event, PixPowPlantAPI.PlantType type,World world, int x, int y, int z) {
		// Does the same as the tree overload, but reads the plant crop section and the plant tag
		// map.
		WorldlySettings wDat = SeasonsMod.proxy.getWorldData().getSettings(world);
		if(!wDat.knownSeasons() || wDat.NoSeason())return 1f;
		CropManagerBase manager = wDat.getCrops();
		Season season =wDat.getCurrentSeason();
		CropComponentBase<Number,Number> setting = 
			manager.getCropSection(PixelPowersPlantCrops.PlantCrops.typeName)
			.getSettings(type, season, world.func_72807_a(x, z))
			.getComponent(PixelPowersPlantCrops.PlantCrops.tags.get(event));
		return setting.getValue().floatValue();
	}


}
