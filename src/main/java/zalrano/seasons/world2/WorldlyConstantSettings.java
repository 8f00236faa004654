/*
 * Holds per-world constant settings: the current season and day, the time of the day transition,
 * summer heat and winter frost switches with their intervals and damage, and SnowLogic. The
 * currentSeason field overrides connect so that, when no day is stored, it picks a starting season
 * and a random day using the season lengths held in the root's seasonals. Its client-update save
 * also sets the internal rerender flag whenever the value changes.
 */
package zalrano.seasons.world2;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import zalrano.seasons.api.Season;
import zalrano.util.multijson.MultiJsonMap_StaticSimple;
import zalrano.util.multijson.MultiJsonPrimitive_Boolean;
import zalrano.util.multijson.MultiJsonPrimitive_Enum;
import zalrano.util.multijson.MultiJsonPrimitive_Number;

public class WorldlyConstantSettings extends MultiJsonMap_StaticSimple<WorldlyConstantSettings> {
	@MultiJsonData(client = true)
	public MultiJsonPrimitive_Enum<Season> currentSeason = new MultiJsonPrimitive_Enum<Season>(Season.class, Season.getActualSeasons()){
		@Override
		@SuppressWarnings("unchecked")
		protected void connect(Object reference){
			// Without a reference the world gets NoSeason on day 0. The day is the parent's: the
			// outer instance's field belongs to the tree this one was cloned from.
			if(reference == null){
				((WorldlyConstantSettings)getParent()).currentDay.setData(0);
				setData(Season.NoSeason);
			} else {
				WorldlySeasonalSettings seasonals = ((WorldSettingRoot)root).get().seasonals;
				MultiJsonPrimitive_Number currentDay = ((WorldlyConstantSettings)getParent()).currentDay;
				// Only a missing day triggers randomising. A stored day keeps both the day and the
				// season as loaded.
				if(currentDay.getCurrentData() == null){
					if(getCurrentData() == null){
						super.connect(reference);
						int lengthOfRandomizedSeason = seasonals.getSettings(getCurrentData()).length.getCurrentData().intValue();
						// A season of length 0 is skipped. For example, if the picked season has
						// length 0 and only two seasons have length 7, one of those two is chosen
						// at random.
						if(lengthOfRandomizedSeason == 0){
							List<Season> availables = new ArrayList<Season>();
							for(Season e: Season.getActualSeasons()){
								int length = seasonals.getSettings(e).length.getCurrentData().intValue();
								if(length != 0){
									availables.add(e);
								}
							}
							int availCount = availables.size();
							// If every season has length 0, the season is kept, its length stays
							// 0, and the day is set to 0.
							if(availCount != 0){
								Season repicked = availables.get(new Random().nextInt(availCount));
								setData(repicked);
								lengthOfRandomizedSeason = seasonals.getSettings(repicked).length.getCurrentData().intValue();
							}
						}
						if(lengthOfRandomizedSeason <= 0){
							currentDay.setData(0);
						} else {
							// nextInt gives 0 to length-1 and the stored day is one less. For a
							// length of 7, the stored day is between -1 and 5.
							int randomDay = new Random().nextInt(lengthOfRandomizedSeason);
							currentDay.setData(randomDay - 1);
						}
					} else {
						// The season was already stored and only the day is missing, so the day is
						// randomised over that season's length in the same way.
						super.connect(reference);
						int lengthOfSeason = seasonals.getSettings(getCurrentData()).length.getCurrentData().intValue();
						if(lengthOfSeason <= 0){
							currentDay.setData(0);
						} else {
							int randomDay = new Random().nextInt(lengthOfSeason);
							currentDay.setData(randomDay - 1);
						}
					}
				} else {
					super.connect(reference);
				}
			}
		}
		@Override
		protected Season getFromName(String name){
			Season s = Season.getSpecificSeasonByName(name);
			// NotInstalled is turned into null, so that name is not accepted as a season.
			if(s != Season.NotInstalled)return s;
			return null;
		}
		@Override
		protected JsonSave makeSave(SaveFormEnum form){
			// Only the client-update save sets internals.rerender on each change.
			// getParent().getParent() must be the WorldlySettings.
			if(form == SaveFormEnum.ClientUpdate)return new JsonSave(this, form){
				@Override
				public void markAsChanged(){
					super.markAsChanged();
					((WorldlySettings)getParent().getParent()).internals.rerender.setData(true);
				}
			};
			return new JsonSave(this, form){
				@Override
				public void markAsChanged(){
					super.markAsChanged();
				}
			};
		}
	};
	@MultiJsonData(client = true)
	public MultiJsonPrimitive_Number currentDay = new MultiJsonPrimitive_Number();
	@MultiJsonData(client = true)
	public MultiJsonPrimitive_Number DayTransition_hour = new MultiJsonPrimitive_Number().setData(6);
	@MultiJsonData(client = true)
	public MultiJsonPrimitive_Number DayTransition_minute = new MultiJsonPrimitive_Number().setData(30);
	@MultiJsonData(client = false)
	public MultiJsonPrimitive_Boolean SummerHeat = new MultiJsonPrimitive_Boolean().setData(true);
	@MultiJsonData(client = false)
	public MultiJsonPrimitive_Number SummerHeatInterval = new MultiJsonPrimitive_Number().setData(600);
	@MultiJsonData(client = false)
	public MultiJsonPrimitive_Number SummerHeatDamage = new MultiJsonPrimitive_Number().setData(5);
	@MultiJsonData(client = false)
	public MultiJsonPrimitive_Boolean WinterFrost = new MultiJsonPrimitive_Boolean().setData(true);
	@MultiJsonData(client = false)
	public MultiJsonPrimitive_Number WinterFrostInterval = new MultiJsonPrimitive_Number().setData(350);
	@MultiJsonData(client = false)
	public MultiJsonPrimitive_Number WinterFrostDamage = new MultiJsonPrimitive_Number().setData(10);
	@MultiJsonData(client = true)
	public MultiJsonPrimitive_Number SnowLogic = new MultiJsonPrimitive_Number().setData(3);
	
	public WorldlyConstantSettings(){
		// The constructor body runs after the field initializers, so every field already exists
		// when the map is closed.
		super.close();
	}
}
