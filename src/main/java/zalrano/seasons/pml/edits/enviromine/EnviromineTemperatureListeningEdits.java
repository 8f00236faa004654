/*
 * Declares no members; everything comes from Seasons_PMLEdits.EditRegisterBase.
 */
package zalrano.seasons.pml.edits.enviromine;

import zalrano.seasons.pml.edits.Seasons_PMLEdits;

public class EnviromineTemperatureListeningEdits extends Seasons_PMLEdits.EditRegisterBase
{
}
