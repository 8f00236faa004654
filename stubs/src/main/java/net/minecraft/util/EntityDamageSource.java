// Stand-in for Minecraft 1.8.9 (host).
package net.minecraft.util;

import net.minecraft.entity.Entity;

public class EntityDamageSource extends DamageSource
{
	private final Entity source;

	public EntityDamageSource(String type, Entity source)
	{
		super(type);
		this.source = source;
	}

	/** getEntity */
	public Entity func_76346_g()
	{
		return source;
	}
}
