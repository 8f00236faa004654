package zalrano.seasons.pml.edits.world.gen;

import zalrano.seasons.pml.edits.Seasons_PMLEdits;

/**
 * Declares no members; everything comes from Seasons_PMLEdits.EditRegisterBase.
 */
public class IChunkProviderEdits extends Seasons_PMLEdits.EditRegisterBase
{
}
