// Stand-in for Forge/FML 1.8.9 (host).
package net.minecraftforge.fml.common;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Mod
{
	String modid();

	String name() default "";

	String version() default "";

	String acceptedMinecraftVersions() default "";

	@Retention(RetentionPolicy.RUNTIME)
	public @interface EventHandler
	{
	}

	@Retention(RetentionPolicy.RUNTIME)
	public @interface Instance
	{
		String value() default "";
	}
}
