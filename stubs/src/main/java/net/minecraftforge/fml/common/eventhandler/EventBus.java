// Stand-in for Forge/FML 1.8.9 (host).
package net.minecraftforge.fml.common.eventhandler;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.relauncher.SideOnly;

public class EventBus
{
	private final List<Object[]> listeners = new ArrayList<Object[]>();

	/** Adds every @SubscribeEvent method of the target that takes one Event, skipping those only for the other physical side. */
	public void register(Object target)
	{
		for(Method m : target.getClass().getMethods()){
			SubscribeEvent sub = m.getAnnotation(SubscribeEvent.class);
			SideOnly only = m.getAnnotation(SideOnly.class);
			if(sub == null || m.getParameterTypes().length != 1 || !Event.class.isAssignableFrom(m.getParameterTypes()[0])) continue;
			if(only != null && only.value() != FMLCommonHandler.instance().getSide()) continue;
			m.setAccessible(true);
			listeners.add(new Object[]{target, m, sub});
		}
	}

	/** Calls the handlers for the event's class and its superclasses by priority; returns whether the event ended canceled. */
	public boolean post(Event event)
	{
		List<Object[]> calls = new ArrayList<Object[]>();
		for(Object[] l : listeners)
			if(((Method)l[1]).getParameterTypes()[0].isInstance(event)) calls.add(l);
		for(EventPriority priority : EventPriority.values()){
			for(Object[] l : calls){
				SubscribeEvent sub = (SubscribeEvent)l[2];
				if(sub.priority() != priority || event.isCanceled() && !sub.receiveCanceled()) continue;
				invoke((Method)l[1], l[0], event);
			}
		}
		return event.isCanceled();
	}

	/** Calls a handler; what it throws comes out unwrapped. */
	public static void invoke(Method handler, Object target, Object event)
	{
		try{
			handler.invoke(target, event);
		}catch(InvocationTargetException e){
			Throwable cause = e.getCause();
			if(cause instanceof RuntimeException) throw (RuntimeException)cause;
			if(cause instanceof Error) throw (Error)cause;
			throw new RuntimeException(cause);
		}catch(IllegalAccessException e){
			throw new RuntimeException(e);
		}
	}
}
