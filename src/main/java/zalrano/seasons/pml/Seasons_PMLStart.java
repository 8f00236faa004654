package zalrano.seasons.pml;

import zalrano.partial.HookRegistry;
import zalrano.pml_minecraft.MCSide;
import zalrano.seasons.pml.edits.Seasons_PMLEdits;

/**
 * The hook start the loader runs: registers the edits for the side into the loader's registry.
 */
public class Seasons_PMLStart
{
	public Seasons_PMLStart(HookRegistry registry, MCSide side)
	{
		new Seasons_PMLEdits(new RegistrationAbstraction(registry), side);
	}
}
