package zalrano.seasons.player;

import zalrano.seasons.SeasonsMod;
import zalrano.seasons.world2.WorldlySettings;

/**
 * Never adds heat or frost; it only zeroes progress for undamagable players and counts damageWait
 * down.
 */
public class SimpleExposureLogic extends ExposureLogic{
	@Override
	public void onTick(WorldlySettings wDat, Seasons_PlayerData.PlayerSettings settings){
		if(!SeasonsMod.isPlayerDamagable(settings.player, null)){
			settings.heatProgress = 0;
			settings.frostProgress = 0;
			return;//should have the player stop accruing heat/frost damage
		}//if not damagable
		if(settings.damageWait >0) settings.damageWait--;
	}
}
