// Stand-in for the hook loader (host): plain Java reflection by class, member name and descriptor.
package zalrano.partial.hook;

import java.lang.invoke.MethodType;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import zalrano.partial.WrappedException;
import zalrano.partial.api.providers.ObfuscationHelperAPI.ObfuscationException;

public class ReflectionAssistance
{
	/** A null loader means the loader's own. */
	public Class<?> getClass(String name, ClassLoader loader)
	{
		try
		{
			return Class.forName(name, false, loader != null ? loader : ReflectionAssistance.class.getClassLoader());
		}
		catch (ClassNotFoundException e)
		{
			throw new WrappedException(e);
		}
	}

	public Object getFieldValue_instance(String className, String fieldName, Object instance)
	{
		return get(getClass(className, instance.getClass().getClassLoader()), fieldName, instance);
	}

	public Object getFieldValue_static(String className, String fieldName, ClassLoader loader)
	{
		return get(getClass(className, loader), fieldName, null);
	}

	public Object invokeMethod_instance(String className, String methodName, String desc, Object instance, Object... args)
	{
		try
		{
			return getMethod(className, methodName, desc, instance.getClass().getClassLoader()).invoke(instance, args);
		}
		catch (InvocationTargetException e)
		{
			throw WrappedException.wrap(e.getCause());
		}
		catch (ReflectiveOperationException | ObfuscationException e)
		{
			throw new WrappedException(e);
		}
	}

	/** The method of that name whose parameters match desc's, in the class or its superclasses. */
	public Method getMethod(String className, String methodName, String desc, ClassLoader loader) throws ObfuscationException
	{
		String params = desc.substring(0, desc.indexOf(')') + 1).replace('.', '/');
		for (Class<?> c = getClass(className, loader); c != null; c = c.getSuperclass())
			for (Method m : c.getDeclaredMethods())
				if (m.getName().equals(methodName) && MethodType.methodType(m.getReturnType(), m.getParameterTypes()).toMethodDescriptorString().startsWith(params))
				{
					m.setAccessible(true);
					return m;
				}
		throw new ObfuscationException(className + "." + methodName + desc);
	}

	private static Object get(Class<?> c, String name, Object instance)
	{
		for (; c != null; c = c.getSuperclass())
			try
			{
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f.get(instance);
			}
			catch (NoSuchFieldException e)
			{
				// look in the superclass
			}
			catch (IllegalAccessException e)
			{
				throw new WrappedException(e);
			}
		throw new WrappedException(new NoSuchFieldException(name));
	}
}
