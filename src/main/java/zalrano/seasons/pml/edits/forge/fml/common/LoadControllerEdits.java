/*
 * Declares no members; everything comes from Seasons_PMLEdits.EditRegisterBase.
 */
package zalrano.seasons.pml.edits.forge.fml.common;

import zalrano.seasons.pml.edits.Seasons_PMLEdits;

public class LoadControllerEdits extends Seasons_PMLEdits.EditRegisterBase
{
}
