package zalrano.seasons.player;

import java.io.IOException;
import java.util.Random;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.util.BlockPos;
import net.minecraft.util.DamageSource;
import net.minecraftforge.common.MinecraftForge;

import zalrano.seasons.PacketHandler;
import zalrano.seasons.SeasonsMod;
import zalrano.seasons.api.BiomeHelper;
import zalrano.seasons.impact.LivingSeasonalEvent;
import zalrano.seasons.world2.WorldlySettings;
import zalrano.util.misc.RandomUtility;

/**
 * Registered at index 0 by ExposureLogic, the index seasonalInfluence asks for.
 */
public class ExperimentalExposureLogic extends ExposureLogic{
	@Override
	public void onTick(WorldlySettings wDat, Seasons_PlayerData.PlayerSettings settings) {
		EntityPlayer player = settings.player;
		BlockPos position = player.func_180425_c();
		// Zeroing both progresses means accrual restarts from nothing once the player is damagable
		// again.
		if(!SeasonsMod.isPlayerDamagable(player, null)){
			settings.heatProgress = 0;
			settings.frostProgress = 0;
			return;//should have the player stop accruing heat/frost damage
		}//if not damagable
		// Counts down by one per tick and stops at zero.
		if(settings.damageWait >0) settings.damageWait--;
		float temperature = player.field_70170_p.func_180494_b(position).func_180626_a(position);
		if(player.func_70026_G()){
			if(player.func_70090_H()){
				// Moves wetness an eighth of the way toward 100, plus 0.5: 20 becomes 20 + 10 +
				// 0.5 = 30.5.
				float dry = 100-settings.wetness;
				settings.wetness += dry * 0.125;
				settings.wetness += 0.5;
			}
			else{
				float dry = 100-settings.wetness;
				settings.wetness += dry * 0.025;
				settings.wetness += 0.05;
			}
		}else{
			// The lowered temperature also feeds the random wetness terms below, but not isHot or
			// isCold, which read the biome again.
			temperature -= 0.15;
			// Drying grows with temperature; at or below -0.01 this term adds wetness instead.
			settings.wetness -= settings.wetness * (0.0125*(temperature+0.01)) * 0.5;
			settings.wetness -= 0.0025;
		}
		
		Random rand = player.field_70170_p.field_73012_v;
		float moisture = BiomeHelper.biomeInfoReader.getFloatMoisture(player.field_70170_p, position);
		settings.wetness += Math.abs(rand.nextFloat() - rand.nextFloat()) * 0.0025 * moisture;
		settings.wetness -= (rand.nextFloat()-rand.nextFloat())* 0.005 * temperature;
		settings.wetness -= RandomUtility.getFloat(temperature*0.5f,temperature);
		// Clamping to 0..100 keeps the heat factor within 0.0125..1 and the cold factor within
		// 1..1.875.
		if(settings.wetness > 100){
			settings.wetness = 100;
		}else if(settings.wetness < 0){
			settings.wetness = 0;
		}
		if(Seasons_PlayerData.isHot(player,wDat)){//in a state that can be damaged by heat
			if(!player.field_70170_p.func_72935_r()){
				// Cold has no such check, so frost builds at any time of day.
				return;//heat only builds up during the day
			}
			LivingSeasonalEvent.LivingSeasonalHotColdEvent.LivingSeasonalHotColdTimerEvent hotevent = new LivingSeasonalEvent.LivingSeasonalHotColdEvent.LivingSeasonalHotColdTimerEvent(settings.player, true, settings.player.field_71071_by.field_70460_b, settings.wetness);
			MinecraftForge.EVENT_BUS.post(hotevent);
			if(hotevent.isCanceled()){
				return;//apparently the damage is avoided
			}
			// Wetness 0 gives 1 per tick, wetness 100 gives 0.0125.
			float moreProgress = (float) (1-(settings.wetness/100)*0.9875);
			moreProgress *= hotevent.getAvoidTotal();
			// Existing frost is paid off before any heat accrues: frost 3 and gain 1 leave frost 2
			// and no heat.
			if(settings.frostProgress > 0){
				if(settings.frostProgress > moreProgress){
					settings.frostProgress -= moreProgress;//so avoid the accruing heat progress entirely and make the burden go down
					moreProgress = 0;
				}else{
					moreProgress -= settings.frostProgress;//so the burden reduces by less
					settings.frostProgress = 0;//would otherwise go under 0
				}
			}//if able to avoid any burden
			settings.heatProgress += moreProgress;//the accrued
			int SummerHeatInterval = wDat.globals.SummerHeatInterval.getCurrentData().intValue();
			if(settings.heatProgress >= SummerHeatInterval){
				// Removes 1.5 intervals, so progress goes negative: interval 20 at 20 leaves -10,
				// which takes 30 ticks of gain 1 to reach 20 again.
				settings.heatProgress -= SummerHeatInterval/(2.0/3.0);
				//below: deal damage
				player.func_70097_a(DamageSource.field_76377_j,settings.rand.nextInt(wDat.globals.SummerHeatDamage.getSmallInteger_weightedRounding())+1);
				try {
					// The cast requires a server-side EntityPlayerMP.
					PacketHandler.sendAfflictionPacket(PacketHandler.FireVignette, settings.heatTime, (EntityPlayerMP) player);
				} catch (IOException e) {
					e.printStackTrace();
					System.err.println("failed to send a burn affliction packet!");
				}
				// Rounds half the interval up: 7 gives 3, then 4.
				settings.damageWait = SummerHeatInterval /2;
				if(settings.damageWait*2 != SummerHeatInterval) settings.damageWait++;
			}
		}else if(Seasons_PlayerData.isCold(player, wDat)){//in a state that can be damaged by cold
			LivingSeasonalEvent.LivingSeasonalHotColdEvent.LivingSeasonalHotColdTimerEvent coldevent = new LivingSeasonalEvent.LivingSeasonalHotColdEvent.LivingSeasonalHotColdTimerEvent(player, false, settings.player.field_71071_by.field_70460_b, settings.wetness);
			MinecraftForge.EVENT_BUS.post(coldevent);
			if(coldevent.isCanceled()){
				return;//apparently the damage is avoided
			}
			// Wetness speeds frost: 0 gives 1 per tick, 100 gives 1.875.
			float moreProgress = (float) (1+(settings.wetness/100)*0.875);
			moreProgress *= coldevent.getAvoidTotal();
			// Existing heat is paid off before any frost accrues, as in the hot branch.
			if(settings.heatProgress > 0){
				if(settings.heatProgress > moreProgress){
					settings.heatProgress -= moreProgress;//so avoid the accruing frost progress entirely and make the burden go down
					moreProgress = 0;
				}else{
					moreProgress -= settings.heatProgress;//so the burden reduces by less
					settings.heatProgress = 0;//would otherwise go under 0
				}
			}//if able to avoid any burden
			settings.frostProgress += moreProgress;//the accrued
			int WinterFrostInterval = wDat.globals.WinterFrostInterval.getCurrentData().intValue();
			if(settings.frostProgress >= WinterFrostInterval){
				// Removes 1.5 intervals, leaving negative progress as a cooldown before the next
				// hit.
				settings.frostProgress -= WinterFrostInterval/(2.0/3.0);
				//below: deal damage
				player.func_70097_a(DamageSource.field_76377_j,settings.rand.nextInt(wDat.globals.WinterFrostDamage.getSmallInteger_weightedRounding())+1);
				try {
					PacketHandler.sendAfflictionPacket(PacketHandler.FrostVignette, settings.frostTime, (EntityPlayerMP) player);
				} catch (IOException e) {
					e.printStackTrace();
					System.err.println("failed to send a burn affliction packet!");
				}
				// Rounds half the interval up, as in the hot branch.
				settings.damageWait = WinterFrostInterval /2;
				if(settings.damageWait*2 != WinterFrostInterval) settings.damageWait++;
			}
		}
	}
}
