// Stand-in for Forge/FML 1.8.9 (host).
package net.minecraftforge.fml.common;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.server.MinecraftServer;
import net.minecraftforge.fml.common.eventhandler.EventBus;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPostInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;
import net.minecraftforge.fml.common.event.FMLServerStartingEvent;
import net.minecraftforge.fml.common.event.FMLServerStoppingEvent;

/** Knows the loaded mod ids and takes @Mod classes through their lifecycle. */
public class Loader
{
	private static final Loader INSTANCE = new Loader();
	private final Set<String> loaded = new HashSet<String>();
	private final List<Object> mods = new ArrayList<Object>();

	public static Loader instance()
	{
		return INSTANCE;
	}

	public static boolean isModLoaded(String modname)
	{
		return INSTANCE.loaded.contains(modname);
	}

	/** Host: counts a mod id as loaded. */
	public void addLoadedMod(String modid)
	{
		loaded.add(modid);
	}

	/** Host: creates the @Mod class and fills its @Mod.Instance field and @SidedProxy fields (the class named for the physical side). */
	public Object loadMod(Class<?> modClass)
	{
		try{
			Object mod = modClass.newInstance();
			for(Field f : modClass.getDeclaredFields()){
				SidedProxy proxy = f.getAnnotation(SidedProxy.class);
				// The @Mod.Instance value is ignored: the field always gets this mod, unlike FML,
				// which injects the mod whose id the value names.
				Object value = f.isAnnotationPresent(Mod.Instance.class) ? mod : null;
				if(proxy != null) value = Class.forName(FMLCommonHandler.instance().getSide().isClient() ? proxy.clientSide() : proxy.serverSide()).newInstance();
				if(value == null) continue;
				f.setAccessible(true);
				f.set(Modifier.isStatic(f.getModifiers()) ? null : mod, value);
			}
			loaded.add(modClass.getAnnotation(Mod.class).modid());
			mods.add(mod);
			return mod;
		}catch(ReflectiveOperationException e){
			throw new RuntimeException(e);
		}
	}

	public void preInit()
	{
		post(new FMLPreInitializationEvent());
	}

	public void init()
	{
		post(new FMLInitializationEvent());
	}

	public void postInit()
	{
		post(new FMLPostInitializationEvent());
	}

	public void serverStarting(MinecraftServer server)
	{
		post(new FMLServerStartingEvent(server));
	}

	public void serverStopping()
	{
		post(new FMLServerStoppingEvent());
	}

	/** Calls each loaded mod's @Mod.EventHandler methods that take this event. */
	private void post(Object event)
	{
		for(Object mod : mods){
			for(Method m : mod.getClass().getDeclaredMethods()){
				if(!m.isAnnotationPresent(Mod.EventHandler.class) || m.getParameterTypes().length != 1 || !m.getParameterTypes()[0].isInstance(event)) continue;
				m.setAccessible(true);
				EventBus.invoke(m, mod, event);
			}
		}
	}
}
