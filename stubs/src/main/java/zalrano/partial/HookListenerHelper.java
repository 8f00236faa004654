// Stand-in for the hook loader (host): what a hook sees of the call it wraps.
package zalrano.partial;

import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodHandles.Lookup;
import java.lang.invoke.MethodType;
import java.lang.reflect.Method;

import zalrano.partial.api.edit.MethodHandleFetchData;
import zalrano.partial.hook.ReflectionAssistance;
import zalrano.partial.launch.PMLMain;

public class HookListenerHelper<T>
{
	private final String owner;
	private final CallWrapper<?>[] chain;
	private final int next;
	private final Object[] params;
	private final Hooks.Body<T> body;

	HookListenerHelper(String owner, CallWrapper<?>[] chain, int next, Object[] params, Hooks.Body<T> body)
	{
		this.owner = owner;
		this.chain = chain;
		this.next = next;
		this.params = params;
		this.body = body;
	}

	/** 0 is the instance (null for a static method), then the arguments. */
	@SuppressWarnings("unchecked")
	public <P> P getParam(int i)
	{
		return (P) params[i];
	}

	/** Runs the next hook, or the vanilla body after the last one. Each call runs the rest anew. */
	@SuppressWarnings("unchecked")
	public T callNext()
	{
		try
		{
			if (next == chain.length)
				return body.call(params);
			return ((CallWrapper<T>) chain[next]).call2(new HookListenerHelper<T>(owner, chain, next + 1, params, body));
		}
		catch (Throwable t)
		{
			throw WrappedException.wrap(t);
		}
	}

	public ReflectionAssistance getReflectionHelper()
	{
		return PMLMain.reflectHelper;
	}

	/** The class whose method is hooked. */
	public Class<?> getClassAbout()
	{
		return PMLMain.reflectHelper.getClass(owner, params[0] == null ? null : params[0].getClass().getClassLoader());
	}

	/** A handle calling data's method non-virtually (as super.m(...) from the hooked class), instance first. */
	public MethodHandle getMethodHandleForSuper(MethodHandleFetchData data) throws ReflectiveOperationException
	{
		Class<?> caller = getClassAbout();
		Method m = data.method;
		// privateLookupIn (a Java 9+ runtime) gives the invokespecial access a super call needs
		Lookup lookup = (Lookup) MethodHandles.class.getMethod("privateLookupIn", Class.class, Lookup.class).invoke(null, caller, MethodHandles.lookup());
		return lookup.findSpecial(data.owner, m.getName(), MethodType.methodType(m.getReturnType(), m.getParameterTypes()), caller);
	}
}
