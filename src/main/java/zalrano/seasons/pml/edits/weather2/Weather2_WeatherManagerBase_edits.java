/*
 * Declares no members; everything comes from Seasons_PMLEdits.EditRegisterBase.
 */
package zalrano.seasons.pml.edits.weather2;

import zalrano.seasons.pml.edits.Seasons_PMLEdits;

public class Weather2_WeatherManagerBase_edits extends Seasons_PMLEdits.EditRegisterBase
{
}
