// Stand-in for Minecraft 1.8.9 (host).
package net.minecraft.block;

import net.minecraft.block.material.Material;
import net.minecraft.block.properties.PropertyEnum;
import net.minecraft.util.EnumFacing;

/**
 * Six facings here; the game allows four horizontal.
 */
public abstract class BlockDirectional extends Block
{
	/** FACING */
	public static final PropertyEnum<EnumFacing> field_176387_N = PropertyEnum.func_177709_a("facing", EnumFacing.class);

	protected BlockDirectional(Material material)
	{
		super(material);
		addProperty(field_176387_N, EnumFacing.NORTH);
	}
}
