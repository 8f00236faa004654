package zalrano.seasons.impact;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.item.ItemStack;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.fml.common.eventhandler.Cancelable;

/** Seasonal effects on living entities, posted on MinecraftForge.EVENT_BUS for other mods. */
public class LivingSeasonalEvent extends LivingEvent
{
	public LivingSeasonalEvent(EntityLivingBase entity)
	{
		super(entity);
	}

	public static class LivingSeasonalHotColdEvent extends LivingSeasonalEvent
	{
		/** true for heat, false for frost */
		public final boolean hot;

		public LivingSeasonalHotColdEvent(EntityLivingBase entity, boolean hot)
		{
			super(entity);
			this.hot = hot;
		}

		/**
		 * Posted each tick the exposure grows. Canceling avoids it for that tick; reduceExposure
		 * scales it down.
		 */
		@Cancelable
		public static class LivingSeasonalHotColdTimerEvent extends LivingSeasonalHotColdEvent
		{
			public final ItemStack[] armour;
			public final float wetness;
			private float avoidTotal = 1;

			public LivingSeasonalHotColdTimerEvent(EntityLivingBase entity, boolean hot, ItemStack[] armour, float wetness)
			{
				super(entity, hot);
				this.armour = armour;
				this.wetness = wetness;
			}

			public void reduceExposure(float factor)
			{
				avoidTotal *= factor;
			}

			public float getAvoidTotal()
			{
				return avoidTotal;
			}
		}
	}
}
