// Stand-in for Minecraft 1.8.9 (host).
package net.minecraft.entity.player;

import java.util.ArrayList;
import java.util.List;

import com.mojang.authlib.GameProfile;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.util.IChatComponent;
import net.minecraft.world.World;

public abstract class EntityPlayer extends EntityLivingBase
{
	/** inventory */
	public final InventoryPlayer field_71071_by = new InventoryPlayer();
	/** capabilities */
	public final PlayerCapabilities field_71075_bZ = new PlayerCapabilities();
	/** Host: the text of each chat message received, in order. */
	public final List<String> receivedChat = new ArrayList<String>();
	private final GameProfile profile;

	public EntityPlayer(World world, GameProfile profile)
	{
		super(world);
		this.profile = profile;
	}

	/** getGameProfile */
	public GameProfile func_146103_bH()
	{
		return profile;
	}

	@Override
	public String func_70005_c_()
	{
		return profile.getName();
	}

	@Override
	public void func_145747_a(IChatComponent message)
	{
		// Keeps only the unformatted text; Minecraft's players have the message sent to their
		// client.
		receivedChat.add(message.func_150260_c());
	}
}
