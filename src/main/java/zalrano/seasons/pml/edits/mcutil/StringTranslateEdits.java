/*
 * Declares no members; everything comes from Seasons_PMLEdits.EditRegisterBase.
 */
package zalrano.seasons.pml.edits.mcutil;

import zalrano.seasons.pml.edits.Seasons_PMLEdits;

public class StringTranslateEdits extends Seasons_PMLEdits.EditRegisterBase
{
}
