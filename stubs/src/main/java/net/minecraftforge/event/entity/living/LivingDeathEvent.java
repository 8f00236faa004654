// Stand-in for Forge/FML 1.8.9 (host).
package net.minecraftforge.event.entity.living;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.util.DamageSource;
import net.minecraftforge.fml.common.eventhandler.Cancelable;

@Cancelable
public class LivingDeathEvent extends LivingEvent
{
	public final DamageSource source;

	public LivingDeathEvent(EntityLivingBase entity, DamageSource source)
	{
		super(entity);
		this.source = source;
	}
}
