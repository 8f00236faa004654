// Stand-in for the hook loader (host): what a super-call handle is fetched from.
package zalrano.partial.api.edit;

import java.lang.reflect.Method;

public final class MethodHandleFetchData
{
	public final Class<?> owner;
	public final Method method;

	private MethodHandleFetchData(Class<?> owner, Method method)
	{
		this.owner = owner;
		this.method = method;
	}

	public static MethodHandleFetchData getFetchData(Class<?> owner, Method method)
	{
		return new MethodHandleFetchData(owner, method);
	}
}
