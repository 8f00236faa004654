/*
 * Registers the Seasons mod with Forge and sets up its shared static state in stages. preInit
 * reads the config, registers the items unless the config turns them off, and sets up packets and
 * the proxy hooks. init builds the crop template, loads player and world data, makes the client
 * world data and registers the listeners and commands. postInit starts that client world data and
 * raises hasFinishedLoading. The server events register the command and release the world data.
 * The remaining methods read this state: a time check, the crop settings per world, saving, and
 * keeping track of which world each player is in.
 */
package zalrano.seasons;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.util.DamageSource;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.SidedProxy;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPostInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;
import net.minecraftforge.fml.common.event.FMLServerStartingEvent;
import net.minecraftforge.fml.common.event.FMLServerStoppingEvent;
import net.minecraftforge.fml.common.registry.GameRegistry;

import zalrano.seasons.ac.PListener;
import zalrano.seasons.ac.it.PItems;
import zalrano.seasons.command.NormalSeasonCommands;
import zalrano.seasons.modinteraction.terraqueous.TerraqueousInteraction;
import zalrano.seasons.player.Seasons_PlayerData;
import zalrano.seasons.world.SeasonsNBT;
import zalrano.seasons.world.crop.BiomeSettings;
import zalrano.seasons.world.crop.CropManagerBase;
import zalrano.seasons.world.crop.CropTypes;
import zalrano.seasons.world.crop.SnowSettings;
import zalrano.seasons.world_transition.ClientWorldData;

@Mod(modid = SeasonsMod.MODID, name = "Seasons", version = SeasonVersioning.SeasonCurrentVersion, acceptedMinecraftVersions = SeasonVersioning.AcceptedMinecraftVersionRange)
public class SeasonsMod
{
	public static final String MODID = "seasons";
	@Mod.Instance(MODID)
	public static SeasonsMod instance;
	@SidedProxy(clientSide = "zalrano.seasons.CommonProxy", serverSide = "zalrano.seasons.CommonProxy")
	public static CommonProxy proxy;
	/**
	 * Set in init and started in postInit, so it is null before init runs.
	 */
	public static ClientWorldData clientworld;
	/** Every world's crop settings start from this manager. */
	public static CropManagerBase cropTemplate;
	public static boolean hasFinishedLoading = false;
	/**
	 * Both stay null when Configurables.doNotAddItems is set, because registration below is
	 * skipped.
	 */
	public static ItemsSeason seasonWatch, thermometer;

	public static class ClientStatics
	{
		public static final String blurlocation = MODID + ":textures/blur/";
	}

	@Mod.EventHandler
	public void preInit(FMLPreInitializationEvent event)
	{
		// Runs first, because the doNotAddItems check on the next line and the later steps read
		// the values it sets.
		Configurables.dealWithConfigFileSettings();
		if(!Configurables.doNotAddItems)
		{
			GameRegistry.registerItem(seasonWatch = (ItemsSeason)new ItemsSeason(0).func_77655_b("seasonwatch"), "seasonwatch");
			GameRegistry.registerItem(thermometer = (ItemsSeason)new ItemsSeason(1).func_77655_b("thermometer"), "thermometer");
			GameRegistry.registerItem(PItems.instance, "pitem");
		}
		PacketHandler.init();
		proxy.registerTickHandler();
		proxy.registerPerkRequirements();
		proxy.registerOverlayManagement();
	}

	@Mod.EventHandler
	public void init(FMLInitializationEvent event)
	{
		// loadGeneralCrops and getWorldlyBase both read this field, so it is created before any
		// step that uses it.
		cropTemplate = new CropManagerBase();
		BiomeSettings.register();
		SnowSettings.register();
		CropTypes.register();
		new TerraqueousInteraction().formIfLoaded(TerraqueousInteraction.terraqueousModId);
		// Runs after the registrations and the interaction setup, and before the general files are
		// loaded into the template.
		cropTemplate.expand(false);
		loadGeneralCrops();
		CommonProxy.playerData = new Seasons_PlayerData();
		CommonProxy.loadWorldData();
		// Built from the world data that loadWorldData loaded on the line before, so the order of
		// these two calls matters.
		clientworld = CommonProxy.getWorldData().makeClient();
		MinecraftForge.EVENT_BUS.register(new EventListener());
		MinecraftForge.EVENT_BUS.register(new PListener());
		FMLCommonHandler.instance().bus().register(new EventListener_cpw());
		NormalSeasonCommands.init();
		proxy.registerRenderers();
	}

	@Mod.EventHandler
	public void postInit(FMLPostInitializationEvent event)
	{
		proxy.modPostInit();
		// The client world data is made in init but only started here, once proxy.modPostInit has
		// run.
		clientworld.start();
		// Set last, so it is true only after every stage has run.
		hasFinishedLoading = true;
	}

	@Mod.EventHandler
	public void serverStarting(FMLServerStartingEvent event)
	{
		event.registerServerCommand(NormalSeasonCommands.SeasonsCommand);
	}

	@Mod.EventHandler
	public void serverStopping(FMLServerStoppingEvent event)
	{
		CommonProxy.releaseWorldDatas();
	}

	/** Reads the general crop files into the template, when they are in use. */
	public static void loadGeneralCrops()
	{
		if(Configurables.cropSettings_general)
			cropTemplate.load(new File(Configurables.getConfigFolder_ConfigFile().getParentFile(), "Json Settings").toPath());
	}

	/** Tick 0 is 06:00 and an hour lasts 1000 ticks. */
	public static boolean isTime(int hour, int minute, World world)
	{
		// Both sides are taken mod 24000, and the added 18000 moves tick 0 to 06:00. For 06:00,
		// 6000 + 0 + 18000 = 24000, which is 0 mod 24000. For 12:30, 12000 + 500 + 18000 = 30500,
		// which is 6500 mod 24000. Minutes use integer division, so one minute counts as 16 ticks.
		return world.func_72820_D() % 24000L == (hour * 1000 + minute * 1000 / 60 + 18000) % 24000;
	}

	/** Players that take no damage (creative) accrue no heat or frost. */
	public static boolean isPlayerDamagable(EntityPlayer player, DamageSource source)
	{
		return !player.field_71075_bZ.field_75102_a;
	}

	/** The template, or with per-world crop settings a copy read from that save's folder. */
	public static CropManagerBase getWorldlyBase(String worldName, World world)
	{
		// With per-world settings off, every world gets the same template instance.
		if(!Configurables.cropSettings_world)
			return cropTemplate;
		// The world's files are loaded into the clone, so the template keeps the general values.
		CropManagerBase crops = cropTemplate.clone();
		crops.load(SeasonsNBT.WorldBase(world).toPath().resolve("SeasonSettings_world"));
		return crops;
	}

	public void loadWorld(World world) throws IOException
	{
		CommonProxy.getWorldData().getSettings_Root(world);
	}

	public void saveSettings(World world)
	{
		// A world the world data does not hold is skipped without saving.
		if(!CommonProxy.getWorldData().hasWorld(world))
			return;
		try
		{
			CommonProxy.getWorldData().saveWorld(world);
		}
		catch (IOException e)
		{
			// The IOException is only printed; the caller gets no sign that the save failed.
			e.printStackTrace();
		}
	}

	/** Drops players who left, and sends a player that changed world that world's settings. */
	public void maintainWorldsandPlayers()
	{
		Iterator<EntityPlayer> players = CommonProxy.playerData.getPlayers();
		while(players.hasNext())
		{
			EntityPlayer player = players.next();
			Seasons_PlayerData.PlayerSettings settings = CommonProxy.playerData.getSettings2(player);
			// Removal goes through the iterator itself, so the loop can carry on over the rest of
			// the players.
			if(player.field_70128_L)
				players.remove();
			else if(settings.lastknownworld != player.field_70170_p)
			{
				// The settings are updated before newPlayer, so the next pass sees the same world
				// and does not send again; the worlds are compared by reference.
				settings.setWorld(player.field_70170_p);
				newPlayer((EntityPlayerMP)player);
			}
		}
	}

	public void newPlayer(EntityPlayerMP player)
	{
		// Passes the player to the settings root of whatever world the player is in now.
		CommonProxy.getWorldData().getSettings_Root(player.field_70170_p).playerJoinedWorld(player);
	}
}
