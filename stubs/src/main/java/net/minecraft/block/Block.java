// Stand-in for Minecraft 1.8.9 (host).
package net.minecraft.block;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import net.minecraft.block.material.Material;
import net.minecraft.block.properties.IProperty;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.init.Blocks;
import net.minecraft.item.ItemStack;
import net.minecraft.util.BlockPos;
import net.minecraft.world.IBlockAccess;
import net.minecraft.world.World;

public class Block
{
	/** Descriptor of updateTick, which several blocks hook. */
	static final String TICK = "(Lnet/minecraft/world/World;Lnet/minecraft/util/BlockPos;Lnet/minecraft/block/state/IBlockState;Ljava/util/Random;)V";
	/** Descriptor of the (World, BlockPos, IBlockState) void methods. */
	static final String AT = "(Lnet/minecraft/world/World;Lnet/minecraft/util/BlockPos;Lnet/minecraft/block/state/IBlockState;)V";

	private final Material material;
	protected boolean opaque;
	/** How much light passing through is reduced (0..255), and the light given off (0..15). */
	protected int lightOpacity, lightValue;
	private IBlockState defaultState = new State(this, new LinkedHashMap<IProperty, Object>());

	public Block(Material material)
	{
		this.material = material;
		opaque = material.func_76230_c();
		lightOpacity = opaque ? 255 : 0;
	}

	/** Gives this block's states the property, with its default value. */
	protected final <T extends Comparable<T>> void addProperty(IProperty<T> property, T value)
	{
		defaultState = ((State)defaultState).with(property, value);
	}

	/** isAssociatedBlock */
	public boolean func_149667_c(Block other)
	{
		return this == other;
	}

	/** getDefaultState */
	public IBlockState func_176223_P()
	{
		return defaultState;
	}

	/** isOpaqueCube */
	public boolean func_149662_c()
	{
		return opaque;
	}

	/** getMaterial */
	public Material func_149688_o()
	{
		return material;
	}

	/** getLightValue */
	public int func_149750_m()
	{
		return lightValue;
	}

	public boolean isAir(IBlockAccess world, BlockPos pos)
	{
		return this == Blocks.field_150350_a;
	}

	public boolean isLeaves(IBlockAccess world, BlockPos pos)
	{
		return false;
	}

	public int getLightOpacity(IBlockAccess world, BlockPos pos)
	{
		return lightOpacity;
	}

	/** onNeighborBlockChange */
	public void func_176204_a(World world, BlockPos pos, IBlockState state, Block neighbor)
	{
	}

	public void updateTick(World world, BlockPos pos, IBlockState state, Random rand)
	{
	}

	/**
	 * Always an empty list in this stub, unlike Minecraft, where a plain block drops its own item.
	 */
	public List<ItemStack> getDrops(IBlockAccess world, BlockPos pos, IBlockState state, int fortune)
	{
		return new ArrayList<ItemStack>();
	}

	/** dropBlockAsItem: the drops as items in the world at pos */
	public final void func_176226_b(World world, BlockPos pos, IBlockState state, int fortune)
	{
		// Spawns each stack at the block's exact centre with no doTileDrops gamerule check, unlike
		// Minecraft, which drops nothing when that rule is off and scatters items by a random
		// offset.
		if (!world.field_72995_K)
			for (ItemStack stack : getDrops(world, pos, state, fortune))
				world.func_72838_d(new EntityItem(world, pos.func_177958_n() + 0.5, pos.func_177956_o() + 0.5, pos.func_177952_p() + 0.5, stack));
	}

	/** A block with a value for each of its properties. */
	private static final class State implements IBlockState
	{
		private final Block block;
		private final Map<IProperty, Object> values;

		State(Block block, Map<IProperty, Object> values)
		{
			this.block = block;
			this.values = values;
		}

		@Override
		public Block func_177230_c()
		{
			return block;
		}

		@Override
		public <T extends Comparable<T>> T func_177229_b(IProperty<T> property)
		{
			if (!values.containsKey(property))
				throw new IllegalArgumentException("Cannot get property " + property + " as it does not exist in " + this);
			return (T)values.get(property);
		}

		@Override
		public <T extends Comparable<T>, V extends T> IBlockState func_177226_a(IProperty<T> property, V value)
		{
			if (!values.containsKey(property) || !property.func_177700_c().contains(value))
				throw new IllegalArgumentException("Cannot set property " + property + " to " + value + " in " + this);
			return with(property, value);
		}

		State with(IProperty property, Object value)
		{
			Map<IProperty, Object> copy = new LinkedHashMap<IProperty, Object>(values);
			copy.put(property, value);
			return new State(block, copy);
		}

		@Override
		public boolean equals(Object o)
		{
			return o instanceof State && ((State)o).block == block && ((State)o).values.equals(values);
		}

		@Override
		public int hashCode()
		{
			return block.hashCode() * 31 + values.hashCode();
		}

		@Override
		public String toString()
		{
			return block.getClass().getSimpleName() + values;
		}
	}
}
