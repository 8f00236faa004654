/*
 * Declares no members; everything comes from Seasons_PMLEdits.EditRegisterBase.
 */
package zalrano.seasons.pml.edits.client.renderer.texture;

import zalrano.seasons.pml.edits.Seasons_PMLEdits;

public class TextureAtlasSpriteEdits extends Seasons_PMLEdits.EditRegisterBase
{
}
