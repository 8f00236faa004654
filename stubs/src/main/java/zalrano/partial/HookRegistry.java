// Stand-in for the hook loader (host): the registered hooks, kept per class and method.
package zalrano.partial;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import zalrano.util.structuring.MultiPathEnum_Plus;

public class HookRegistry
{
	private final List<CallWrapper<?>> hooks = new CopyOnWriteArrayList<>();
	private final Map<String, CallWrapper<?>[]> chains = new ConcurrentHashMap<>();

	public void register(CallWrapper<?> wrapper)
	{
		hooks.add(wrapper);
		chains.clear();
	}

	@SuppressWarnings("unchecked")
	public void register(CallData data, ICallListener<?> listener)
	{
		ICallListener<Object> l = (ICallListener<Object>) listener;
		register(new CallWrapper<Object>(data)
		{
			@Override
			protected Object call2(HookListenerHelper<Object> hooks) throws Throwable
			{
				return l.call2(hooks);
			}
		});
	}

	/**
	 * The hooks on owner.name desc, outermost first: listeners, then Early, Mid, Late and
	 * Replacement wrappers, each group in registration order. A General hook on a class also
	 * matches the method's overrides in its subclasses.
	 */
	CallWrapper<?>[] chain(String owner, String name, String desc)
	{
		return chains.computeIfAbsent(owner + '.' + name + desc, k ->
		{
			Set<String> supers = new HashSet<>();
			try
			{
				for (Class<?> c = Class.forName(owner, false, HookRegistry.class.getClassLoader()).getSuperclass(); c != null; c = c.getSuperclass())
					supers.add(c.getName());
			}
			catch (ClassNotFoundException e)
			{
				// an owner with no class matches by its name only
			}
			List<CallWrapper<?>> found = new ArrayList<>();
			for (CallWrapper<?> h : hooks)
			{
				CallData d = h.data;
				if (d.methodName.equals(name) && (d.methodDesc == null || d.methodDesc.equals(desc))
						&& (d.className.equals(owner) || d.path == MultiPathEnum_Plus.General && supers.contains(d.className)))
					found.add(h);
			}
			found.sort(Comparator.comparingInt(h -> h.data.timing == null ? -1 : h.data.timing.ordinal()));
			return found.toArray(new CallWrapper<?>[0]);
		});
	}
}
