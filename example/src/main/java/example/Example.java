package example;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Gui;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.ItemStack;
import net.minecraft.server.MinecraftServer;
import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.common.Loader;
import net.minecraftforge.fml.common.gameevent.TickEvent;
import net.minecraftforge.fml.relauncher.Side;

import zalrano.partial.launch.PMLMain;
import zalrano.pml_minecraft.MCSide;
import zalrano.seasons.SeasonsMod;
import zalrano.seasons.ItemsSeason;

/**
 * Does the host's part, run in a scratch folder: a single-player game (client with its integrated
 * server) whose player, an op, types each line of standard input as a command. The chat the player
 * gets is printed. Besides commands: "tick N" runs N server ticks, "use watch" or "use thermometer"
 * uses that item. Each server tick is followed by the client's tick; after each line one frame is
 * rendered and what it drew is printed.
 */
public class Example
{
	public static void main(String[] args) throws Exception
	{
		FMLCommonHandler.instance().setSide(Side.CLIENT);
		FMLCommonHandler.instance().setEffectiveSide(Side.SERVER);
		PMLMain.start("zalrano.seasons.pml.Seasons_PMLStart", MCSide.CLIENT);
		Loader loader = Loader.instance();
		loader.loadMod(SeasonsMod.class);
		loader.preInit();
		loader.init();
		loader.postInit();
		MinecraftServer server = new MinecraftServer(new java.io.File(Minecraft.func_71410_x().field_71412_D, "saves"), "world");
		server.addWorld(0);
		loader.serverStarting(server);
		EntityPlayerMP player = server.loginPlayer("player", true);
		run(server, 20);
		print(player.receivedChat);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for(String line; (line = in.readLine()) != null;)
		{
			line = line.trim();
			if(line.isEmpty())
				continue;
			System.out.println("> " + line);
			String[] words = line.split(" +");
			if(words[0].equals("tick"))
				run(server, Integer.parseInt(words[1]));
			else if(words[0].equals("use"))
			{
				ItemsSeason item = words[1].equals("watch") ? SeasonsMod.seasonWatch : SeasonsMod.thermometer;
				item.func_77659_a(new ItemStack(item), player.field_70170_p, player);
			}
			else
				server.func_71187_D().func_71556_a(player, line);
			run(server, 1);
			print(player.receivedChat);
			Gui.drawn.clear();
			post(new TickEvent.RenderTickEvent(TickEvent.Phase.START, 0f));
			post(new TickEvent.RenderTickEvent(TickEvent.Phase.END, 0f));
			for(String each : Gui.drawn)
				System.out.println("[drawn] " + each);
		}
		loader.serverStopping();
		server.stop();
	}

	private static void run(MinecraftServer server, int ticks)
	{
		for(int i = 0; i < ticks; i++)
		{
			server.tick();
			post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
			post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
		}
	}

	private static void post(TickEvent event)
	{
		FMLCommonHandler.instance().bus().post(event);
	}

	private static void print(List<String> chat)
	{
		for(String each : chat)
			System.out.println("[chat] " + each);
		chat.clear();
	}
}
