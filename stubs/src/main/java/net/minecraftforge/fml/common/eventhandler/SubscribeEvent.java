// Stand-in for Forge/FML 1.8.9 (host).
package net.minecraftforge.fml.common.eventhandler;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface SubscribeEvent
{
	EventPriority priority() default EventPriority.NORMAL;

	boolean receiveCanceled() default false;
}
