/*
 * Holds the settings for one season, all flagged client = true: whether vanilla temperature
 * changes are used, the season's length, forced rain or storms, and whether an overlay is shown
 * and for how long. WorldlySeasonalSettings creates one instance per actual season.
 */
package zalrano.seasons.world2;

import zalrano.util.multijson.MultiJsonMap_StaticSimple;
import zalrano.util.multijson.MultiJsonPrimitive_Boolean;
import zalrano.util.multijson.MultiJsonPrimitive_Number;

public class WorldlyIndividualSeasonSettings extends MultiJsonMap_StaticSimple<WorldlyIndividualSeasonSettings> {
	@MultiJsonData(client = true)
	public MultiJsonPrimitive_Boolean useVanillaTemperatureChanges = new MultiJsonPrimitive_Boolean().setData(false);
	/**
	 * Read as the season's day count when a start day is chosen; a length of 0 removes the season
	 * from the random start pick.
	 */
	@MultiJsonData(client = true)
	public MultiJsonPrimitive_Number length = new MultiJsonPrimitive_Number().setData(7);
	@MultiJsonData(client = true)
	public MultiJsonPrimitive_Boolean alwaysRaining = new MultiJsonPrimitive_Boolean().setData(false);
	@MultiJsonData(client = true)
	public MultiJsonPrimitive_Boolean alwaysStorming = new MultiJsonPrimitive_Boolean().setData(false);
	@MultiJsonData(client = true)
	public MultiJsonPrimitive_Boolean displayOverlay = new MultiJsonPrimitive_Boolean().setData(false);
	@MultiJsonData(client = true)
	public MultiJsonPrimitive_Number overlayDuration = new MultiJsonPrimitive_Number().setData(300);
	
	public WorldlyIndividualSeasonSettings(){
		this.close();
	}
}
