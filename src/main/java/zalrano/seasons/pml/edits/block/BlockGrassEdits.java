/*
 * Declares an empty class with no members, fields or methods.
 */
package zalrano.seasons.pml.edits.block;

public class BlockGrassEdits
{
}
