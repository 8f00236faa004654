/*
 * Listens for player deaths at the lowest handler priority and acts only when a player matched by
 * isZalraNo dies from an EntityDamageSource whose entity is another player who does not match. On
 * the client it checks whether the local player did the killing and calls the IKilledThe_ZalraNo
 * hook. On the server it picks an item type of 1 or 2 from the world's seasonal progress, with
 * random odds, and drops the resulting PItems stack at the victim's position.
 */
package zalrano.seasons.ac;

import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.common.eventhandler.EventPriority;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.relauncher.Side;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.util.DamageSource;
import net.minecraft.util.EntityDamageSource;
import net.minecraft.world.World;
import net.minecraftforge.event.entity.living.LivingDeathEvent;

import zalrano.seasons.SeasonsMod;
import zalrano.seasons.ac.it.PItems;
import zalrano.seasons.world2.WorldlySettings;

public class PListener {

	/**
	 * LOWEST priority means this handler runs after the handlers of the higher priorities for the
	 * same death event.
	 */
	@SubscribeEvent(priority=EventPriority.LOWEST)
	public void onLivingDeath(LivingDeathEvent e)
	{
		EntityLivingBase dying = e.entityLiving;
		if(dying instanceof EntityPlayer)
		{
			EntityPlayer dyingplayer = (EntityPlayer)dying;
			// Only the death of a player that isZalraNo accepts goes further, and only if the
			// killer doesn't match too.
			if(isZalraNo(dyingplayer))
			{
				DamageSource source = e.source;
				// Only an EntityDamageSource can name an entity, so deaths from other damage
				// sources end here.
				if(source instanceof EntityDamageSource)
				{
					EntityDamageSource entitysource = (EntityDamageSource)source;
					Entity from = entitysource.func_76346_g();
					if(from instanceof EntityPlayer)
					{
						EntityPlayer killer = (EntityPlayer)from;
						if(!isZalraNo(killer))
						{
							somePlayerKilledThe_ZalraNo(dyingplayer,killer);
						}
					}
				}
			}
		}
	}
    
    public static boolean isZalraNo(EntityPlayer player)
    {
    	// The match is an exact, case-sensitive String.equals on the name from func_146103_bH, so
    	// any other spelling or case is not matched.
    	return player.func_146103_bH().getName().equals("example_player");
    }
    
    private void somePlayerKilledThe_ZalraNo(EntityPlayer victim,EntityPlayer killer)
    {
    	// Forge's effective side follows the current thread, so one instance handles both client
    	// and server calls.
    	Side side = FMLCommonHandler.instance().getEffectiveSide();
    	if(side.isClient())
    	{
			// The killer is compared by name with the local client's own player, and the hook
			// fires only on the killer's own client.
			String myUsername=Minecraft.func_71410_x().field_71439_g.func_146103_bH().getName();
	        if(killer.func_146103_bH().getName().equals(myUsername))
	        {
	        	IKilledThe_ZalraNo();
	        }
    	}else //only server-side does anything
    	{
			World world = victim.field_70170_p;
			WorldlySettings wDat = SeasonsMod.proxy.getWorldData().getSettings(world);
			// Type 1 is the default, and it stays 1 when the world has no seasons.
			int type=1;
			if(!wDat.NoSeason())
			{
		        double progress = wDat.getSeasonalProgress(world.func_72820_D(),0f);
		        // Exactly 2.5 still counts as the low range and gives type 1.
		        if(progress<=2.5d)
		        {
		        	type=1;
		        }else
		        {
		        	if(progress > 2.5d && progress < 2.9d)
		        	{
			        	// nextInt(6)==0 hits 1 of 6 values, so a progress of 2.7 gives type 2
			        	// about 17% of the time.
			        	type=(world.field_73012_v.nextInt(6)==0)?2:1;
		        	}else
		        	{
		        		if(progress>=2.9d && progress < 3.0d)
		        		{
		        			// nextInt(3)==0 gives type 2 about 33% of the time, for example at a
		        			// progress of 2.95.
		        			type = (world.field_73012_v.nextInt(3)==0)?2:1;
		        		}else
		        		{
		        			if(progress >= 3.0d)
		        			{
			        			// nextInt(5)>1 is true for 2, 3 and 4, so from 3.0 upward type 2
			        			// comes 3 times in 5, which is 60%.
			        			type=(world.field_73012_v.nextInt(5)>1)?2:1;
		        			}
		        		}
		        	}
		        }
			}
			// The stack is built from the killer, the victim and the chosen type, and it is
			// spawned at the victim's coordinates.
			ItemStack gift = PItems.instance.makeLegitPItem(world, killer, (byte)type,victim);
	        EntityItem entityitem = new EntityItem(world,victim.field_70165_t,victim.field_70163_u,victim.field_70161_v,gift);
	        entityitem.field_145804_b = 10;
	        world.func_72838_d(entityitem);
	            //spawn it
    	}
    }
    
    private void IKilledThe_ZalraNo()
    {
    }
    
    private void ISavedThe_ZalraNo()
    {
    }
}
