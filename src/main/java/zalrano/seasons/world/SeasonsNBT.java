/*
 * Works out the folder where data for a given world is saved. getSaveDirectory starts from the
 * directory the world supplies, appends the save-folder name from the world's field when that name
 * is not null, and has the mod proxy ensure the directory exists before returning it.
 */
package zalrano.seasons.world;

import java.io.File;

import net.minecraft.client.Minecraft;
import net.minecraft.world.World;
import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.relauncher.Side;

import zalrano.seasons.SeasonsMod;

public class SeasonsNBT
{
	public static File getSaveDirectory(World world)
	{
		File ret = WorldBase(world);
		String tempDIM = DIMaddon(world);
		// A null folder name means the data goes directly in the base directory.
		if(tempDIM != null)
		{
			ret = new File(ret, tempDIM);
		}
		SeasonsMod.proxy.ensureDirExists(ret);
		return ret;
	}
	public static File WorldBase(String worldname)
	{
		Side side = FMLCommonHandler.instance().getSide();
		// On the server side ret stays null, so new File(null, worldname) gives just the relative
		// path worldname.
		File ret = null;
		if(side.isClient())
		{
			ret = new File(Minecraft.func_71410_x().field_71412_D, "/saves");

		}
		if(worldname != null && !worldname.isEmpty())
		{
			ret = new File(ret, worldname);
		}
		return ret;
	}
	public static String WorldName(World world)
	{
		return world.func_72860_G().func_75760_g();
	}
	public static File WorldBase(World world)
	{
		return world.func_72860_G().func_75765_b();
	}
	public static String DIMaddon(World world)
	{
		return world.field_73011_w.getSaveFolder();
	}
}
