// Stand-in for Minecraft 1.8.9 (host).
package net.minecraft.entity.player;

import java.util.ArrayList;
import java.util.List;

import com.mojang.authlib.GameProfile;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.WorldServer;

public class EntityPlayerMP extends EntityPlayer
{
	/** mcServer */
	public final MinecraftServer field_71133_b;
	/** Host: the network messages sent to this player's client, in order. */
	public final List<Object> receivedMessages = new ArrayList<Object>();

	public EntityPlayerMP(MinecraftServer server, WorldServer world, GameProfile profile)
	{
		super(world, profile);
		field_71133_b = server;
	}

	/** canCommandSenderUseCommand: ops up to their op level, others none */
	@Override
	public boolean func_70003_b(int level, String command)
	{
		Integer op = field_71133_b.func_71203_ab().opLevels.get(func_70005_c_());
		return op != null && op >= level;
	}
}
