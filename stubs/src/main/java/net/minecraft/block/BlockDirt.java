// Stand-in for Minecraft 1.8.9 (host).
package net.minecraft.block;

import net.minecraft.block.material.Material;
import net.minecraft.block.properties.PropertyEnum;

public class BlockDirt extends Block
{
	/** VARIANT */
	public static final PropertyEnum<DirtType> field_176386_a = PropertyEnum.func_177709_a("variant", DirtType.class);

	/**
	 * No snowy property here, unlike the game's dirt.
	 */
	public BlockDirt()
	{
		super(new Material(true));
		addProperty(field_176386_a, DirtType.DIRT);
	}

	public enum DirtType
	{
		DIRT, COARSE_DIRT, PODZOL
	}
}
