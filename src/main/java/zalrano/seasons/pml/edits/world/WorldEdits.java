package zalrano.seasons.pml.edits.world;

import net.minecraft.world.World;

import zalrano.seasons.SeasonsMod;
import zalrano.seasons.pml.edits.Seasons_PMLEdits;

public class WorldEdits extends Seasons_PMLEdits.EditRegisterBase
{
	/** The world the current thread is working in, as the proxy tracks it; may be null. */
	public static World getActiveWorld()
	{
		return SeasonsMod.proxy.getCurrentWorld();
	}
}
