/*
 * Abstract per-tick exposure hook plus a static registry where each logic's index is its
 * registration order, used by getLogic for lookup.
 */
package zalrano.seasons.player;

import java.util.ArrayList;
import java.util.List;

import zalrano.seasons.world2.WorldlySettings;

public abstract class ExposureLogic {
	abstract public void onTick(WorldlySettings wDat, Seasons_PlayerData.PlayerSettings settings);
	
	private static List<ExposureLogic> logics = new ArrayList<ExposureLogic>();
	static{
		// Registered first, so it sits at index 0.
		registerLogic(new ExperimentalExposureLogic());
	}
	public static ExposureLogic getLogic(int logic){
		return logics.get(logic);
	}
	protected static int registerLogic(ExposureLogic logic){
		int ret = logics.size();
		logics.add(logic);
		return ret;
	}
}
