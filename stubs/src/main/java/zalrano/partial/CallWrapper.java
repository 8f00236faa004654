// Stand-in for the hook loader (host): a hook on one method.
package zalrano.partial;

public abstract class CallWrapper<T>
{
	final CallData data;

	public CallWrapper(CallData data)
	{
		this.data = data;
	}

	protected abstract T call2(HookListenerHelper<T> hooks) throws Throwable;
}
