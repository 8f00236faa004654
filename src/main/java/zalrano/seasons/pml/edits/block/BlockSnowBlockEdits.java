/*
 * Declares no members; everything comes from Seasons_PMLEdits.EditRegisterBase.
 */
package zalrano.seasons.pml.edits.block;

import zalrano.seasons.pml.edits.Seasons_PMLEdits;

public class BlockSnowBlockEdits extends Seasons_PMLEdits.EditRegisterBase
{
}
