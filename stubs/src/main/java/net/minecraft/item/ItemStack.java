// Stand-in for Minecraft 1.8.9 (host).
package net.minecraft.item;

import net.minecraft.nbt.NBTTagCompound;

public final class ItemStack
{
	/** stackSize */
	public int field_77994_a;
	private final Item item;
	private final int damage;
	private NBTTagCompound tag;

	public ItemStack(Item item)
	{
		this(item, 1, 0);
	}

	public ItemStack(Item item, int size, int damage)
	{
		this.item = item;
		field_77994_a = size;
		// Negative damage is kept as given; Minecraft's constructor raises it to 0.
		this.damage = damage;
	}

	/** getItem */
	public Item func_77973_b()
	{
		return item;
	}

	/** getItemDamage */
	public int func_77952_i()
	{
		return damage;
	}

	/** getTagCompound */
	public NBTTagCompound func_77978_p()
	{
		return tag;
	}

	/** setTagCompound */
	public void func_77982_d(NBTTagCompound tag)
	{
		this.tag = tag;
	}

	@Override
	public String toString()
	{
		return field_77994_a + "x" + item + "@" + damage;
	}
}
