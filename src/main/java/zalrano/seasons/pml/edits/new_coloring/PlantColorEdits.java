/*
 * Declares no members; everything comes from Seasons_PMLEdits.EditRegisterBase.
 */
package zalrano.seasons.pml.edits.new_coloring;

import zalrano.seasons.pml.edits.Seasons_PMLEdits;

public class PlantColorEdits extends Seasons_PMLEdits.EditRegisterBase
{
}
