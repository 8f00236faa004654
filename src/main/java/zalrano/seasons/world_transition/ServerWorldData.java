/*
 * Builds a template settings root from fresh defaults and lets registered inserters edit it. It
 * writes those defaults to the first load-path entry, then applies the leading entries that need
 * no world. The entries still left are kept in loads and replayed for each world. Each world gets
 * its own root, cloned from the template when it is first requested and cached under the key from
 * getKeyFromWorld, so every world begins from the same shared template state.
 */
package zalrano.seasons.world_transition;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.world.World;
import net.minecraft.world.WorldServer;
import net.minecraftforge.common.DimensionManager;
import net.minecraftforge.fml.common.FMLCommonHandler;

import zalrano.seasons.world2.WorldSettingRoot;
import zalrano.seasons.world2.WorldlySettings;
import zalrano.util.multijson.MultiJsonBase;
import zalrano.util.multijson.MultiJsonRoot;

public class ServerWorldData
{
	private final WorldSettingRoot template;
	private final List<String> loads;
	private final WorldlySettings client;
	public ServerWorldData(List<String> loadPattern)
	{
		WorldlySettings base = new WorldlySettings();
		template = new WorldSettingRoot(base);
		// Inserters run only after the template root exists, and before the defaults file is
		// written.
		DataInsertionPoint.INSTANCE.offerDataForAlterations(base);
		client = template.get().getClientMultiJson(null);
		Iterator<String> loadPatternIter = loadPattern.iterator();
		if(!loadPatternIter.hasNext())
		{
			throw new IllegalArgumentException("Load paths settings error: first entry is for the default-default settings, and must be available for saving.");
		}
		// The first entry is only a save target for the defaults and is never loaded as an
		// overlay.
		File output = new File(loadPatternIter.next());
		try
		{
			template.initialLoadJsonFile_fake(output);
		} catch (IOException e)
		{
			e.printStackTrace();
			throw new RuntimeException(e);
		}
		// Entries already applied are removed, so the list must support Iterator.remove. For
		// example, ["defaults.json", "common.json", "&save&/s.json"] leaves only "&save&/s.json"
		// for the worlds.
		loadPatternIter.remove();
		while(loadPatternIter.hasNext())
		{
			String next = loadPatternIter.next();
			try
			{
				if(!load(next, template, null))//null: no world yet, so stop at the first world-specific entry
				{
					// The entry that stopped the loop is not removed, so per-world loading starts
					// with it.
					break;
				}
			} catch (IOException e)
			{
				throw new RuntimeException(e);
			}
			loadPatternIter.remove();
		}
		// loads is the caller's own list, now cut down to the remaining entries.
		loads = loadPattern;
	}
	public ClientWorldData makeClient()
	{
		return new ClientWorldData(client);
	}
	private Map<Integer, WorldSettingRoot> worlds = new ConcurrentHashMap<>();
	private Integer getKeyFromWorld(World world)
	{
		return world.field_73011_w.func_177502_q();
	}
	public WorldSettingRoot getSettings_Root(World world)
	{
		Integer key = getKeyFromWorld(world);
		// Loads and caches a missing root on first request. Any IOException is rethrown unchecked.
		WorldSettingRoot settings = worlds.get(key);
		if(settings == null)
		{
			try
			{
				worlds.put(key, settings = loadWorld(world));
			} catch (IOException e)
			{
				throw new RuntimeException(e);
			}
		}
		return settings;
	}
	public WorldlySettings getSettingsForDimension(int dim)
	{
		// This lookup never loads a root: with no World, placeholders could not be resolved, so an
		// uncached dimension gives null.
		WorldSettingRoot root = worlds.get(dim);
		if(root == null)
		{
			return null;
		}
		return root.get();
	}
	public WorldlySettings getSettings(World world)
	{
		return getSettings_Root(world).get();
	}
	public WorldSettingRoot loadWorld(World world) throws IOException
	{
		// load is given a non-null world here, so it never returns false, and every remaining
		// entry is applied in order.
		WorldSettingRoot ret = template.clonecopy();
		Iterator<String> loadPatternIter = loads.iterator();
		while(loadPatternIter.hasNext())
		{
			String next = loadPatternIter.next();
			load(next, ret, world);
		}
		ret.finishAsServer();
		ret.connect(world);
		ret.save();
		ret.initialConnect(MultiJsonBase.SaveFormEnum.NewClient);
		return ret;
	}
	public synchronized void dumpAllLoadedWorlds()
	{
		// Each root is saved and then removed. If a save fails, the roots before it are already
		// gone from the map, while that root and the ones after it stay cached.
		Iterator<WorldSettingRoot> iter = worlds.values().iterator();
		while(iter.hasNext())
		{
			try
			{
				iter.next().save();
			} catch (IOException e)
			{
				throw new RuntimeException(e);
			}
			iter.remove();
		}
	}

	public boolean hasWorld(World world)
	{
		return worlds.containsKey(getKeyFromWorld(world));
	}
	public void removeWorld(World world) throws IOException
	{
		// Drops the cached root without saving it, so call saveWorld first to keep changes.
		worlds.remove(getKeyFromWorld(world));
	}
	
	public void saveWorld(World world) throws IOException
	{
		MultiJsonRoot settings = worlds.get(getKeyFromWorld(world));
		if(settings == null)//something's gone very wrong if this is the case
		{
			throw new RuntimeException();
		}
		settings.save();
	}
	/**
	 * Literal placeholders in load entries. They are replaced only when a world is at hand.
	 */
	Pattern saveReplace = Pattern.compile("&save&");
	Pattern dimensionReplace = Pattern.compile("&dim&");
	protected String getSaveReplacement(World involving)
	{
		if(FMLCommonHandler.instance().getSide().isServer())//on the server the world folder is used directly; on the client it sits under "saves"
		{
			return involving.func_72860_G().func_75760_g();
		}else
		{
			return "saves"+File.separatorChar+involving.func_72860_G().func_75760_g();
		}
	}
	protected String getDimReplacement(World involving)
	{
		String dim;
		// With no save folder the placeholder vanishes. Otherwise it gains a leading separator: a
		// folder "X" turns "&save&&dim&/s.json" into "<save>/X/s.json".
		if((dim = involving.field_73011_w.getSaveFolder()) == null)
		{
			return "";
		}else
		{
			return File.separatorChar+dim;
		}
	}
	boolean load(String entry, MultiJsonRoot into, World involving) throws IOException
	{
		// Returns false only when a placeholder occurs but there is no world. All occurrences are
		// replaced, and quoteReplacement keeps any '$' or '\' in folder names literal.
		Matcher matcher = saveReplace.matcher(entry);
		if(matcher.find())
		{
			if(involving == null)
			{
				return false;//we have a world-specific mapping that has been issued, but we do not have a world; as such, we can no longer continue.
			}
			entry = matcher.replaceAll(Matcher.quoteReplacement(getSaveReplacement(involving)));
		}
		matcher = dimensionReplace.matcher(entry);
		if(matcher.find())
		{
			if(involving == null)
			{
				return false;//we have a world-specific mapping that has been issued, but we do not have a world; as such, we can no longer continue.
			}
			entry = matcher.replaceAll(Matcher.quoteReplacement(getDimReplacement(involving)));
		}
		// A case-insensitive http: or https: prefix is treated as a URI and loaded through
		// loadMiddleJsonPath. Anything else goes to loadNextJsonFile as a file.
		if(entry.matches("(?i:https?:).*"))//this is a URI
		{
			URI uri;
			try
			{
				uri = new URI(entry);
			} catch (URISyntaxException e)
			{
				throw new RuntimeException("Configuration Input Error: not a valid URI/URL",e);
			}
			Path path = Paths.get(uri);
			into.loadMiddleJsonPath(path);
		}//assume that if it's not a URI, that it's a name or path
		else
		{
			File file = new File(entry);
			into.loadNextJsonFile(file);
		}
		return true;
	}
	public void reloadCrops()
	{
		// Goes through getSettings, so any loaded world without a cached root gets one created
		// before its crops are reloaded and sent.
		for(World each : DimensionManager.getWorlds())
		{
			getSettings(each).loadCrops(each);
			getSettings(each).sendCropsToAllInWorld(each);
		}
	}
	public void sendAllNewAll()
	{
		// Worlds without players send nothing.
		for(World each : DimensionManager.getWorlds())
		{
			for(Object player : each.field_73010_i)
			{
				// Each entry is cast to EntityPlayerMP, and a missing root is loaded on demand.
				getSettings_Root(each).playerJoinedWorld((EntityPlayerMP)player);
			}
		}
	}
}
