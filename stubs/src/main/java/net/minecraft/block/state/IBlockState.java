// Stand-in for Minecraft 1.8.9 (host).
package net.minecraft.block.state;

import net.minecraft.block.Block;
import net.minecraft.block.properties.IProperty;

/**
 * No cycleProperty or property listing, unlike the game's.
 */
public interface IBlockState
{
	/** getBlock */
	Block func_177230_c();

	/** getValue */
	<T extends Comparable<T>> T func_177229_b(IProperty<T> property);

	/** withProperty */
	<T extends Comparable<T>, V extends T> IBlockState func_177226_a(IProperty<T> property, V value);
}
