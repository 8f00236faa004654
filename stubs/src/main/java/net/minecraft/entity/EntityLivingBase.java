// Stand-in for Minecraft 1.8.9 (host).
package net.minecraft.entity;

import net.minecraft.util.DamageSource;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDeathEvent;

public abstract class EntityLivingBase extends Entity
{
	private float health = 20;

	public EntityLivingBase(World world)
	{
		super(world);
	}

	/** getHealth */
	public float func_110143_aJ()
	{
		return health;
	}

	/** attackEntityFrom: takes the damage; at no health dies, posting LivingDeathEvent */
	public boolean func_70097_a(DamageSource source, float amount)
	{
		if (field_70128_L)
			return false;
		health -= amount;
		if (health <= 0 && !MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this, source)))
			field_70128_L = true;
		return true;
	}
}
