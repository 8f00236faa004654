/*
 * Declares no members; everything comes from Seasons_PMLEdits.EditRegisterBase.
 */
package zalrano.seasons.pml.edits.client.renderer;

import zalrano.seasons.pml.edits.Seasons_PMLEdits;

public class RenderGlobalEdits extends Seasons_PMLEdits.EditRegisterBase
{
}
