// Stand-in for Minecraft 1.8.9 (host).
package net.minecraft.server;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import com.mojang.authlib.GameProfile;

import net.minecraft.command.CommandHandler;
import net.minecraft.command.ICommandSender;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.management.ServerConfigurationManager;
import net.minecraft.util.BlockPos;
import net.minecraft.util.IChatComponent;
import net.minecraft.world.World;
import net.minecraft.world.WorldServer;
import net.minecraftforge.common.DimensionManager;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.world.WorldEvent;
import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.common.gameevent.PlayerEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;
import net.minecraftforge.fml.relauncher.Side;

/** The running server: its worlds (kept by DimensionManager), its players and its commands. It is the console too (op level 4). */
public class MinecraftServer implements ICommandSender
{
	private static MinecraftServer server;
	private final File worldDir;
	private final ServerConfigurationManager players = new ServerConfigurationManager();
	private final CommandHandler commands = new CommandHandler();
	private boolean stopped;
	/** Host: the text of each chat message sent to the console, in order. */
	public final List<String> receivedChat = new ArrayList<String>();

	/** Host: a server whose world saves in the folder worldName under runDir; it becomes the running server. */
	public MinecraftServer(File runDir, String worldName)
	{
		worldDir = new File(runDir, worldName);
		server = this;
	}

	/** getServer */
	public static MinecraftServer func_71276_C()
	{
		return server;
	}

	/** isServerStopped */
	public boolean func_71241_aa()
	{
		return stopped;
	}

	/** getConfigurationManager */
	public ServerConfigurationManager func_71203_ab()
	{
		return players;
	}

	/** getAllUsernames */
	public String[] func_71213_z()
	{
		return players.func_72369_d();
	}

	/** getCommandManager */
	public CommandHandler func_71187_D()
	{
		return commands;
	}

	/** worldServerForDimension */
	public WorldServer func_71218_a(int dimension)
	{
		return DimensionManager.getWorld(dimension);
	}

	/** Host: creates and loads the world of the dimension (posting WorldEvent.Load). */
	public WorldServer addWorld(int dimension)
	{
		WorldServer world = new WorldServer(this, worldDir, dimension);
		MinecraftForge.EVENT_BUS.post(new WorldEvent.Load(world));
		return world;
	}

	/** Host: logs a player in to the overworld, an op (level 4) or not, posting PlayerLoggedInEvent. */
	public EntityPlayerMP loginPlayer(String name, boolean op)
	{
		EntityPlayerMP player = new EntityPlayerMP(this, func_71218_a(0), new GameProfile(UUID.nameUUIDFromBytes(name.getBytes()), name));
		if (op)
			players.opLevels.put(name, 4);
		players.field_72404_b.add(player);
		player.field_70170_p.func_72838_d(player);
		FMLCommonHandler.instance().bus().post(new PlayerEvent.PlayerLoggedInEvent(player));
		return player;
	}

	/** Host: one server tick, each world ticking between its START and END events. */
	public void tick()
	{
		FMLCommonHandler.instance().bus().post(new TickEvent.ServerTickEvent(TickEvent.Phase.START));
		for (WorldServer world : DimensionManager.getWorlds())
		{
			FMLCommonHandler.instance().bus().post(new TickEvent.WorldTickEvent(Side.SERVER, TickEvent.Phase.START, world));
			world.func_72835_b();
			FMLCommonHandler.instance().bus().post(new TickEvent.WorldTickEvent(Side.SERVER, TickEvent.Phase.END, world));
		}
		FMLCommonHandler.instance().bus().post(new TickEvent.ServerTickEvent(TickEvent.Phase.END));
	}

	/** Host: posts WorldEvent.Save for each world. */
	public void saveAll()
	{
		for (WorldServer world : DimensionManager.getWorlds())
			MinecraftForge.EVENT_BUS.post(new WorldEvent.Save(world));
	}

	/** Host: saves, then unloads each world (posting WorldEvent.Unload) and stops. */
	public void stop()
	{
		saveAll();
		for (WorldServer world : DimensionManager.getWorlds())
		{
			MinecraftForge.EVENT_BUS.post(new WorldEvent.Unload(world));
			world.unload();
		}
		stopped = true;
	}

	@Override
	public String func_70005_c_()
	{
		return "Server";
	}

	@Override
	public void func_145747_a(IChatComponent message)
	{
		receivedChat.add(message.func_150260_c());
	}

	@Override
	public boolean func_70003_b(int level, String command)
	{
		return true;
	}

	@Override
	public World func_130014_f_()
	{
		return func_71218_a(0);
	}

	@Override
	public BlockPos func_180425_c()
	{
		return new BlockPos(0, 0, 0);
	}
}
