/*
 * Default world settings built from a template file. The NBT is loaded, or first written and then
 * loaded, before the WorldSettings constructor runs, and the compound is handed over with no
 * world. After that the season state is randomized and a readme on the config files is written
 * out. The template file holds the base settings together with one sub-compound for each
 * registered NBT mod, each keyed by that mod's simple class name.
 */
package zalrano.seasons.world;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;

import net.minecraft.nbt.CompressedStreamTools;
import net.minecraft.nbt.NBTTagCompound;

import zalrano.seasons.SeasonsMod;

public class SeasonsWorldTemplate extends Seasons_WorldData.WorldSettings {

	protected SeasonsWorldTemplate(){
		// getTemplateNBT is static, so it can run inside the super call, before the object exists.
		super(getTemplateNBT(),null);
		this.randomizeSeasonal();
		writeConfigReadMe();
	}
	private static NBTTagCompound getTemplateNBT(){
		loadTemplateNBTs();
		return SeasonsMod.instance.sinfo.componentsfornow;
	}
	private static void loadTemplateNBTs() {
		try {
			File file = SeasonsMod.getSaveSeasonWorldTemplate();
			// When no template exists, one is made from WorldSettings(true) and from each mod's
			// own save output, then written to disk.
			if(!file.exists())
			{
				SeasonsMod.instance.sinfo.set_save(new Seasons_WorldData.WorldSettings(true).toNBT());
				NBTTagCompound rootTag = new NBTTagCompound();
				for(int i=0;i<SeasonsNBT.ModsForNBT.size();i++){
					SeasonsModNBT mod = SeasonsNBT.ModsForNBT.get(i);
					NBTTagCompound modTag = rootTag.func_74775_l(mod.getClass().getSimpleName());
					rootTag.func_74782_a(mod.getClass().getSimpleName(), modTag);
					mod.saveModToNBT(modTag);
				}
				CompressedStreamTools.func_74799_a(rootTag, new FileOutputStream(file));
			}
			// The file is read back every time, including just after it was written, so every mod
			// loads from the same source.
			NBTTagCompound rootTag = CompressedStreamTools.func_74796_a(new FileInputStream(file));
			for(int i=0;i<SeasonsNBT.ModsForNBT.size();i++){
				SeasonsModNBT mod = SeasonsNBT.ModsForNBT.get(i);
				mod.readModFromNBT(rootTag.func_74775_l(mod.getClass().getSimpleName()));
			}
		} catch (Exception exception) {
			exception.printStackTrace();
		}

	}
	public static void writeConfigReadMe(){
		File file = SeasonsMod.getConfigReadmeSave();
		try {
			// FileWriter replaces the readme each time this is called.
			BufferedWriter out = new BufferedWriter(new FileWriter(file));
			makeConfigReadme(out);
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	private static void makeConfigReadme(BufferedWriter out) throws IOException{
		out.append("About these files/folders");
		out.newLine();
		out.newLine();
		out.append("SeasonsDataTemplate.dat contains setting that will be used in new worlds. Edit it with an NBT editor."
			+" The season and day will be randomized before it is used.");
		out.newLine();
		out.append("Settings.cfg contains basic settings for the mod. It can be edited with any text or word editor.");
		out.newLine();
		out.append("\"Json Settings\" (Settings.cfg's 'jsons' setting dependant) contains json-based settings for crops, biomes, etc.");
		out.newLine();
	}
}
