/*
 * Declares no members; everything comes from Seasons_PMLEdits.EditRegisterBase.
 */
package zalrano.seasons.pml.edits.forge.forgecommon;

import zalrano.seasons.pml.edits.Seasons_PMLEdits;

public class BiomeDictionaryEdits extends Seasons_PMLEdits.EditRegisterBase
{
}
