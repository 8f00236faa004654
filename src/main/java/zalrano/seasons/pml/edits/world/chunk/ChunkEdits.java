package zalrano.seasons.pml.edits.world.chunk;

import zalrano.seasons.pml.edits.Seasons_PMLEdits;

/**
 * Declares no members; everything comes from Seasons_PMLEdits.EditRegisterBase.
 */
public class ChunkEdits extends Seasons_PMLEdits.EditRegisterBase
{
}
