/*
 * Keeps per-player PlayerSettings in a synchronized map keyed by player, creating entries on first
 * lookup in getSettings. onAbsoluteTick walks every stored entry and calls seasonalInfluence. That
 * looks up the world's settings and, when a season is active and seasons are connected, runs the
 * exposure logic at index 0 with the player's world set as the current thread's world. isHot and
 * isCold compare the biome temperature at the player's position against fixed thresholds.
 */
package zalrano.seasons.player;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;
import java.util.logging.Logger;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.util.BlockPos;
import net.minecraft.world.World;

import zalrano.seasons.CommonProxy;
import zalrano.seasons.SeasonsMod;
import zalrano.seasons.api.Season;
import zalrano.seasons.world2.WorldlySettings;

public class Seasons_PlayerData {
	protected static final Random randgen = new Random();
	/**
	 * Single get, put and remove calls are synchronized, while iteration through getPlayers and
	 * onAbsoluteTick takes no lock of its own.
	 */
	protected Map<EntityPlayer, PlayerSettings> playerInfo = Collections.synchronizedMap(new HashMap<EntityPlayer, PlayerSettings>());

	public Seasons_PlayerData(){
	}
	public void addPlayer(EntityPlayer player, PlayerSettings playersettings){
		playerInfo.put(player,playersettings);
	}
	public void removePlayer(EntityPlayer player){
		playerInfo.remove(player);
		Logger.getLogger("Seasons").finest("removing player");
	}
	public PlayerSettings getSettings2(EntityPlayer player){
		return playerInfo.get(player);
	}
	/**
	 * On a miss it creates and stores settings, records the player's current world and notifies
	 * the mod, so the player must be an EntityPlayerMP or the cast throws.
	 */
	public PlayerSettings getSettings(EntityPlayer player){
		PlayerSettings pDat = getSettings2(player);
		if (pDat==null) {
			addPlayer(player,new PlayerSettings(player));
			pDat = getSettings2(player);
			pDat.lastknownworld = player.field_70170_p;
			Logger.getLogger("Seasons").finest("Seasons: adding player");
			SeasonsMod.instance.newPlayer((EntityPlayerMP) player);
		}
		return pDat;
	}
	public Iterator<EntityPlayer> getPlayers(){
		return playerInfo.keySet().iterator();
	}
	
	public class PlayerSettings {
		long oldWorldTime;
		private PlayerSettings(EntityPlayer player){
			setrandrandomly();
			this.player = player;
		}
		/**
		 * Replacing the generator means the same seed reproduces the same sequence of damage
		 * rolls.
		 */
		public void changeseed(int Seed) {
			randseed = Seed;
			rand = new Random(randseed);
		}

		public void setrandrandomly(){
			changeseed(randgen.nextInt());
		}
		int Damagetick = 0;
		int heatTime = 100;
		int tick1;
		int frostTime = 300;
		int randseed;
		Random rand;
		public World lastknownworld;
		final EntityPlayer player;
		int damageWait;
		float frostProgress;
		float heatProgress;
		float wetness;
		public void setWorld(World newworld)
		{
			lastknownworld = newworld;			
		}
		private void seasonalInfluence() {
			WorldlySettings wDat = CommonProxy.getWorldData().getSettings(this.player.field_70170_p);
			ExposureLogic logic;
			// Players in a world with no current season, or with seasons disconnected, get no
			// exposure processing this tick.
			if((wDat.getCurrentSeason() != Season.NoSeason) && wDat.internals.seasonsConnected.getCurrentData()){
				logic = ExposureLogic.getLogic(0);
			}else{
				return;
			}
			// The finally block clears the thread's current world even if onTick throws.
			SeasonsMod.proxy.setCurrentWorld(this.player.field_70170_p);
			try{
				logic.onTick(wDat,this);
			}finally{
				SeasonsMod.proxy.removeCurrentThreadWorld();
			}
		}
	}
	/**
	 * A biome temperature above 1.4 counts as hot and one below 0.05 as cold; anything between is
	 * neither.
	 */
	public static final float TEMP_FOR_BURNS = 1.4f, TEMP_FOR_FROST = 0.05f;
	static boolean isHot(EntityLivingBase player, WorldlySettings wDat) {
		// With no season the player is never hot, whatever the temperature.
		if(wDat.globals.currentSeason.getEnumValue_randomizeIfEmpty() == Season.NoSeason) return false;
		BlockPos position = player.func_180425_c();
		return player.field_70170_p.func_180494_b(position).func_180626_a(position) > TEMP_FOR_BURNS;
	}
	static boolean isCold(EntityLivingBase player, WorldlySettings wDat) {
		if(wDat.globals.currentSeason.getEnumValue_randomizeIfEmpty() == Season.NoSeason) return false;
		BlockPos position = player.func_180425_c();
		return player.field_70170_p.func_180494_b(position).func_180626_a(position) < TEMP_FOR_FROST;
	}
	public void onAbsoluteTick() {
		Iterator<PlayerSettings> iter = playerInfo.values().iterator();
		while(iter.hasNext()){
			PlayerSettings next = iter.next();
			next.seasonalInfluence();
		}//while more player data info
	}//onAbsoluteTick
}
