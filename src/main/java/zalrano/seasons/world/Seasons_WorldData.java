/*
 * Keeps the WorldSettings of each loaded world in a Hashtable keyed by dimension id, loading them
 * once and saving them back through the mod's NBT storage. addWorld uses a lock and a list of
 * worlds being loaded so that concurrent callers for one world wait and then share the single
 * load. Every save goes through sinfo before SeasonsNBT writes the mod compounds. A static default
 * template seeds worlds that have no stored data.
 */
package zalrano.seasons.world;

import com.google.common.collect.Iterators;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.logging.Logger;

import net.minecraft.world.World;
import net.minecraft.world.WorldServer;
import net.minecraftforge.common.DimensionManager;

import zalrano.seasons.SeasonsMod;

public class Seasons_WorldData {
	/** The version quantity for the Seasons_WorldData NBTTagCompound
		0 = default; pre-saving versioning
	 */
	private static String saveVersionName = "settingFormatVersion";
	private static int saveVersionNumber = 0;
	private Object worldLookupLock=new Object();
	/**
	 * Worlds whose settings are being loaded at this moment, guarded by worldLookupLock.
	 */
	private Collection<World> loading=new ArrayList<World>(5);
	private static WorldSettings default_settings;
	
	protected Hashtable<Integer,WorldSettings> worldsettings= new Hashtable<Integer,WorldSettings>();
	public Seasons_WorldData()
	{
		// The static default is rebuilt, and so replaced, every time an instance is constructed.
		default_settings = new SeasonsWorldTemplate();
	}
	public WorldSettings addWorld(World world)
	{
		synchronized(this.worldLookupLock){
			// An interrupt is ignored and the wait starts again until the other loader removes the
			// world.
			while(this.loading.contains(world)){
				try {
					this.worldLookupLock.wait();
				} catch (InterruptedException e) {
				}
			}
			// Checking again after the wait lets a second caller pick up the settings that the
			// first caller loaded.
			WorldSettings settings = this.getSettings2(world);
			if(settings!=null)
				return settings;
			// The world is marked before the lock is released, so loadWorld runs outside the lock
			// while other callers for it wait.
			this.loading.add(world);
		}
		WorldSettings add;
		try{
			add = loadWorld(world);
			this.worldsettings.put(world.field_73011_w.field_76574_g, add);
		}finally{
			synchronized(this.worldLookupLock){
				this.loading.remove(world);
				this.worldLookupLock.notifyAll();
			}
		}
		return add;
	}
	protected WorldSettings loadWorld(World world)
	{
        if(!SeasonsNBT.doesWorldHaveModCompound(world, SeasonsMod.instance.sinfo))
        {
        	// A world with no stored compound gets the default saved into it first, so the load
        	// below always has data to read.
        	saveWorldasDefault(world);
        	Logger.getLogger("Seasons")
            .fine("World does not have NBT storage: "+world.func_72912_H().func_76065_j());
        }
        
        SeasonsNBT.loadModsFromCompound(world);
		// Built after the mods have loaded, from the compound that sinfo holds.
		WorldSettings wDat = new WorldSettings(SeasonsMod.instance.sinfo.componentsfornow,world);
		
		return wDat;
	}
	public void saveWorld(World world){
		// The world must already be registered, because the settings from getSettings2 are used
		// without a null check.
		SeasonsMod.instance.sinfo.set_save(this.getSettings2(world).toNBT());
        SeasonsNBT.saveModsToCompound(world);
	}
	public void saveWorldasDefault(World world){
		SeasonsMod.instance.sinfo.set_save(default_settings.toNBT());
        SeasonsNBT.saveModsToCompound(world);
		// Re-randomizing after each use gives the next new world its own season start.
		default_settings.randomizeSeasonal();
	}
	public void removeWorld(World world)
	{
		// Settings are saved before the entry is dropped, so removing a world keeps its data.
		this.saveWorld(world);
		this.worldsettings.remove(world.field_73011_w.field_76574_g);
	}
	public WorldSettings getSettings2(World world)
	{
		return this.worldsettings.get(world.field_73011_w.field_76574_g);
	}
	public WorldSettings getSettings(World world)
	{
		WorldSettings wDat = this.getSettings2(world);
		if(wDat==null)
		{ //if the settings don't exist yet, load them
			// Missing settings are loaded through SeasonsMod rather than returned as null.
			wDat = SeasonsMod.instance.loadWorld(world);
		}
		return wDat;
		
	}
	public WorldSettings getSettings(String worldname,int dim)
	{
		Iterator<WorldServer> iter = this.getWorlds();
		World IT=null;
		while(iter.hasNext())
		{
			World temp = iter.next();
			if(temp.func_72912_H().func_76065_j().equals(worldname))
			{
				if(temp.field_73011_w.field_76574_g == dim)
				{
					IT = temp;
					break;
				}
			}
		}
		// Needs a match on both world name and dimension, and gives null when no loaded world
		// matches.
		return IT == null ? null : this.getSettings2(IT);
	}
	public void reloadCrops(){
		for(WorldSettings each:this.worldsettings.values()){
			each.loadCrops();
		}
	}
	public Iterator<WorldServer> getWorlds()
	{
		// Iterates over the array that DimensionManager returns at the moment of the call.
		return Iterators.forArray(DimensionManager.getWorlds());
	}
	
	public boolean hasWorld(World world)
	{
		return this.worldsettings.containsKey(world.field_73011_w.field_76574_g);
	}
	
	public void sendAllNewAll(){
		Iterator<Integer> iter = this.worldsettings.keySet().iterator();
		while(iter.hasNext()){
			World next = DimensionManager.getWorld(iter.next());
			// Worlds with no players are skipped, so only occupied worlds get their data sent.
			if(next.field_73010_i.isEmpty())
				continue;
			this.getSettings2(next).sendNewAll(next);
		}
	}
}
