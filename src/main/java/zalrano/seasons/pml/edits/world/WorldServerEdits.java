package zalrano.seasons.pml.edits.world;

import zalrano.seasons.pml.edits.Seasons_PMLEdits;

/**
 * Declares no members; everything comes from Seasons_PMLEdits.EditRegisterBase.
 */
public class WorldServerEdits extends Seasons_PMLEdits.EditRegisterBase
{
}
