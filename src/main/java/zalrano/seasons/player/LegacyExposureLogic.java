/*
 * Exposure logic whose onTick override leaves the player's settings untouched.
 */
package zalrano.seasons.player;

import zalrano.seasons.world2.WorldlySettings;

public class LegacyExposureLogic extends ExposureLogic {
	@Override
	public void onTick(WorldlySettings wDat, Seasons_PlayerData.PlayerSettings settings) {
	}
}
