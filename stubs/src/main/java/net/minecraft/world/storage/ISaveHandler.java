// Stand-in for Minecraft 1.8.9 (host).
package net.minecraft.world.storage;

import java.io.File;

public interface ISaveHandler
{
	/** getWorldDirectoryName */
	String func_75760_g();

	/** getWorldDirectory */
	File func_75765_b();
}
