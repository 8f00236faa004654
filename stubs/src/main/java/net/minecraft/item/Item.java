// Stand-in for Minecraft 1.8.9 (host).
package net.minecraft.item;

import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.world.World;

public class Item
{
	private String name;
	private int maxStackSize = 64;
	private CreativeTabs tab;

	/** setUnlocalizedName */
	public Item func_77655_b(String name)
	{
		this.name = name;
		return this;
	}

	/** setMaxStackSize */
	public Item func_77625_d(int size)
	{
		maxStackSize = size;
		return this;
	}

	/** setCreativeTab */
	public Item func_77637_a(CreativeTabs tab)
	{
		this.tab = tab;
		return this;
	}

	/** onItemRightClick */
	public ItemStack func_77659_a(ItemStack stack, World world, EntityPlayer player)
	{
		return stack;
	}

	@Override
	public String toString()
	{
		return "item." + name;
	}
}
