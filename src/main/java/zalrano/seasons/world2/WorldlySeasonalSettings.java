/*
 * Keeps one WorldlyIndividualSeasonSettings per actual season, registered in the map under the
 * season's name and also kept in an array for direct lookup by getSeasonsNumberForIndexing. clone
 * rebuilds that array from the cloned map, so lookups on the copy return the copy's own entries.
 */
package zalrano.seasons.world2;

import zalrano.seasons.api.Season;
import zalrano.util.multijson.MultiJsonContainer;
import zalrano.util.multijson.MultiJsonMap_Static;

public class WorldlySeasonalSettings extends MultiJsonMap_Static<WorldlySeasonalSettings> {
	
	private WorldlyIndividualSeasonSettings[] seasonalSettings;
	private final ElementName<WorldlyIndividualSeasonSettings>[] names;
	
	@SuppressWarnings("unchecked")
	public WorldlySeasonalSettings(){
		Season[] seasons = Season.getActualSeasons();
		seasonalSettings = new WorldlyIndividualSeasonSettings[seasons.length];
		names = new ElementName[seasons.length];
		for(Season each : seasons){
			// Each season's index must fall inside the array's length, or the array writes throw.
			int index = each.getSeasonsNumberForIndexing();
			addGeneral((names[index]=new ElementName<WorldlyIndividualSeasonSettings>(each.name())), (seasonalSettings[index]=new WorldlyIndividualSeasonSettings()));
		}
		super.close();
	}
	
	public WorldlyIndividualSeasonSettings getSettings(Season season){
		// A null season gives null instead of a lookup.
		if(season == null)return null;
		return seasonalSettings[season.getSeasonsNumberForIndexing()];
	}
	
	@Override
	protected WorldlySeasonalSettings clone(MultiJsonContainer newParent, boolean includingServer){
		WorldlySeasonalSettings clone = super.clone(newParent, includingServer);
		Season[] seasons = Season.getActualSeasons();
		// A fresh array is filled from the clone's components, looked up by the same element
		// names.
		clone.seasonalSettings = new WorldlyIndividualSeasonSettings[seasons.length];
		for(Season each : seasons){
			int index = each.getSeasonsNumberForIndexing();
			clone.seasonalSettings[index] = clone.getComponent(names[index]);
		}
		return clone;
	}
}
