package zalrano.seasons.ac.it;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.World;

/** The item dropped for a player who killed the listened-for player; its damage value is the type. */
public class PItems extends Item
{
	public static final PItems instance = (PItems)new PItems().func_77655_b("pitem");

	/** A stack of one, of type 1 or 2, naming the killer it was made for and the victim. */
	public ItemStack makeLegitPItem(World world, EntityPlayer killer, byte type, EntityPlayer victim)
	{
		ItemStack stack = new ItemStack(this, 1, type);
		NBTTagCompound tag = new NBTTagCompound();
		tag.func_74778_a("madeFor", killer.func_146103_bH().getName());
		tag.func_74778_a("victim", victim.func_146103_bH().getName());
		stack.func_77982_d(tag);
		return stack;
	}
}
