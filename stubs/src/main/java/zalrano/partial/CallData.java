// Stand-in for the hook loader (host): which method a hook is on, and its timing.
package zalrano.partial;

import zalrano.util.structuring.MultiPathEnum_Plus;

public final class CallData
{
	String className, methodName;
	/** null matches every descriptor of the name. */
	String methodDesc;
	MultiPathEnum_Plus path = MultiPathEnum_Plus.Direct;
	/** null for listeners. */
	WrapTiming timing;

	public static class CallDataFactory
	{
		private final CallData d = new CallData();

		public CallDataFactory setClass(String name)
		{
			d.className = name;
			return this;
		}

		public CallDataFactory setClass(String name, MultiPathEnum_Plus path)
		{
			d.path = path;
			return setClass(name);
		}

		public CallDataFactory setMethodName(String name)
		{
			d.methodName = name;
			return this;
		}

		public CallDataFactory setMethodDesc(String desc)
		{
			d.methodDesc = desc;
			return this;
		}

		public CallDataFactory setTiming(WrapTiming timing)
		{
			d.timing = timing;
			return this;
		}

		public CallData create()
		{
			return d;
		}
	}
}
