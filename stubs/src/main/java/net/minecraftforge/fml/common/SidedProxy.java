// Stand-in for Forge/FML 1.8.9 (host).
package net.minecraftforge.fml.common;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface SidedProxy
{
	/**
	 * Forge's gives both of these a default of an empty string.
	 */
	String clientSide();

	String serverSide();
}
