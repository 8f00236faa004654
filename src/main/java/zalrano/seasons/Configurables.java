/*
 * Reads and writes the mod's Forge configuration file and copies its values into public static
 * fields that other code reads. getConfigFolder_ConfigFile chooses the config directory by
 * physical side and makes sure the Seasons folder exists. dealWithConfigFileSettings then loads
 * that file, pulls each property into its field and saves the file back.
 */
package zalrano.seasons;

import java.io.File;

import net.minecraft.client.Minecraft;
import net.minecraftforge.common.config.Configuration;
import net.minecraftforge.common.config.Property;
import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.relauncher.Side;

public class Configurables
{
	public static String CATEGORY_ITEM = "item";
	/**
	 * On the client, the base is a folder taken from the running Minecraft instance; otherwise it
	 * is config relative to the working directory. SeasonsMod.proxy must already be set. Only the
	 * folder is created here, not Settings.cfg itself.
	 */
	public static final File getConfigFolder_ConfigFile(){
		Side side = FMLCommonHandler.instance().getSide();
		File ret = null;
		if(side.isClient()){
			ret = new File(Minecraft.func_71410_x().field_71412_D,"config");
		}
		else{
			ret = new File("config");
		}
		ret = new File(ret,"Seasons");
		SeasonsMod.proxy.ensureDirExists(ret);
		ret = new File(ret,"Settings.cfg");
		return ret;
	}
	/**
	 * Equivalent to setting item ID numbers to 0.
	 */
	public static boolean doNotAddItems = false;
	public static boolean doNotAddAchievements = false;

	public static boolean onlySnowInSSP = false;
	/**
	 * set to false if you don't want the additional content.
	 */
	public static boolean addAdditionalContent = true;
	
	public static String CATEGORY_CROP = "jsons";
	public static boolean cropSettings_general = true;
	public static boolean cropSettings_world = false;
	public static boolean cropSettings_dimension=false;		
	
	
	
	public static void dealWithConfigFileSettings(){
		Configuration config = new Configuration(getConfigFolder_ConfigFile());
		
		config.load();
		Property current;
		
		current = config.get(CATEGORY_ITEM, "doNotAddItems", false,"equivalent to setting Season Watch and Thermometer item ID numbers to 0 (old-school style)");
		doNotAddItems = current.getBoolean(false);

		// Add_Additional_Content is read only on a physical server, so a client keeps the field's
		// initial value.
		if(FMLCommonHandler.instance().getSide().isServer()){
			current = config.get("Additional_Content", "Add_Additional_Content", addAdditionalContent);
			addAdditionalContent = current.getBoolean();
		}
		
		// Each crop property uses the field's current value as its default, so a missing entry is
		// written with the initializer value on save.
		current = config.get(CATEGORY_CROP, "cropSettings_general", cropSettings_general);
		cropSettings_general = current.getBoolean();
		current = config.get(CATEGORY_CROP, "cropSettings_world", cropSettings_world);
		cropSettings_world = current.getBoolean();
		current = config.get(CATEGORY_CROP, "cropSettings_dimension", cropSettings_dimension);
		cropSettings_dimension = current.getBoolean();
		
		config.save();
	}

}
