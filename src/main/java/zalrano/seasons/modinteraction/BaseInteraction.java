package zalrano.seasons.modinteraction;

import net.minecraftforge.fml.common.Loader;

/** The base of an interaction with another mod, formed only when that mod is loaded. */
public abstract class BaseInteraction
{
	protected abstract void formInteraction();

	public final boolean formIfLoaded(String modid)
	{
		if(!Loader.isModLoaded(modid))
			return false;
		formInteraction();
		return true;
	}
}
