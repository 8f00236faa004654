package zalrano.seasons;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.WorldServer;
import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.common.Loader;
import net.minecraftforge.fml.relauncher.Side;

import zalrano.partial.launch.PMLMain;
import zalrano.pml_minecraft.MCSide;

/**
 * Starts the mod as the host would, once per test JVM (each test class gets its own): a
 * single-player game with its integrated server, the overworld and an op player.
 */
public final class TestHost
{
	public static MinecraftServer server;
	public static WorldServer overworld;
	public static EntityPlayerMP player;

	private TestHost(){}

	/** Starts in an empty run folder, first marking the given mod ids as loaded. */
	public static void boot(String... mods)
	{
		if(server != null)
			return;
		wipe("config");
		wipe("saves");
		start(mods);
	}

	/** Starts over what earlier runs left, first marking the given mod ids as loaded. */
	public static void start(String[] mods)
	{
		FMLCommonHandler.instance().setSide(Side.CLIENT);
		FMLCommonHandler.instance().setEffectiveSide(Side.SERVER);
		PMLMain.start("zalrano.seasons.pml.Seasons_PMLStart", MCSide.CLIENT);
		Loader loader = Loader.instance();
		if(mods != null)
			for(String each : mods)
				loader.addLoadedMod(each);
		loader.loadMod(SeasonsMod.class);
		loader.preInit();
		loader.init();
		loader.postInit();
		server = new MinecraftServer(new File(Minecraft.func_71410_x().field_71412_D, "saves"), "world");
		overworld = server.addWorld(0);
		loader.serverStarting(server);
		player = server.loginPlayer("player", true);
		tick(1);
	}

	public static void stop()
	{
		Loader.instance().serverStopping();
		server.stop();
	}

	public static void tick(int ticks)
	{
		for(int i = 0; i < ticks; i++)
			server.tick();
	}

	/** Runs the line as the player, returning the chat it got. */
	public static List<String> command(EntityPlayerMP sender, String line)
	{
		sender.receivedChat.clear();
		server.func_71187_D().func_71556_a(sender, line);
		List<String> chat = new ArrayList<String>(sender.receivedChat);
		sender.receivedChat.clear();
		return chat;
	}

	public static void wipe(String path)
	{
		Path dir = new File(path).toPath();
		if(!Files.exists(dir))
			return;
		try(Stream<Path> all = Files.walk(dir))
		{
			all.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
		}
		catch(IOException e)
		{
			throw new RuntimeException(e);
		}
	}

	/** A second game in a child process over this run folder: prints the player's chat after the given commands. */
	public static void main(String[] args)
	{
		start(null);
		for(String each : args)
			for(String line : command(player, each))
				System.out.println(line);
		stop();
	}
}
