// Stand-in for Forge/FML 1.8.9 (host).
package net.minecraftforge.fml.relauncher;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Members marked for the other physical side are not registered on event buses. */
@Retention(RetentionPolicy.RUNTIME)
public @interface SideOnly
{
	Side value();
}
