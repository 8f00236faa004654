package dallelin.terraqueous.api.plant;

import net.minecraft.util.BlockPos;
import net.minecraft.world.IBlockAccess;

/**
 * Every registered controller is consulted, and their multipliers are multiplied together.
 * Returning 1.0 leaves a chance or value unchanged, and returning 0.0 zeroes it no matter what the
 * other controllers return.
 */
public interface IPlantControl
{
	/**
	 * Called to control chance on a event for any tree of any type, directly relating to said event.
	 * @param event Which event might be called
	 * @param type Type of parent tree
	 * @param world Current World Access
	 * @param pos Position the event might take place
	 * @return Chance multiplier
	 */
	public double getChanceMuliplier(PlantAPI.TreeEvent event, PlantAPI.TreeType type, IBlockAccess world, BlockPos pos);

	/**
	 * Called to control chance on an event for any plant of any type.
	 * @param event Which event might be called
	 * @param type Plant type the event will effect
	 * @param world Current World Access
	 * @param pos Position the event might take place
	 * @return Chance multiplier
	 */
	public double getChanceMuliplier(PlantAPI.PlantEvent event, PlantAPI.PlantType type, IBlockAccess world, BlockPos pos);

	/**
	 * Called to check for a change in one of the placement values
	 * @param placement The type of placement check that the value is about
	 * @param world Current World Access
	 * @param pos Position the event might take place
	 * @return Value multiplier
	 */
	public double getValueMuliplier(PlantAPI.PlacementValue placement, IBlockAccess world, BlockPos pos);
}
