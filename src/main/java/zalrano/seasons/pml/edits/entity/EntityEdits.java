/*
 * Declares no members; everything comes from Seasons_PMLEdits.EditRegisterBase.
 */
package zalrano.seasons.pml.edits.entity;

import zalrano.seasons.pml.edits.Seasons_PMLEdits;

public class EntityEdits extends Seasons_PMLEdits.EditRegisterBase
{
}
