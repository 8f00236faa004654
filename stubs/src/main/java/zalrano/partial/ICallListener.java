// Stand-in for the hook loader (host): a listener around a hooked call.
package zalrano.partial;

/** Runs outside every CallWrapper of the call; it must call helper.callNext() for the call to go on. */
public interface ICallListener<T>
{
	T call2(HookListenerHelper<T> helper) throws Throwable;
}
