// Stand-in for the hook loader (host).
package zalrano.partial;

import zalrano.partial.launch.PMLMain;

/** The entry through which a stand-in Minecraft method runs its hooks around its plain vanilla body. */
public final class Hooks
{
	private Hooks(){}

	/** The plain vanilla body of a hooked method, run with the (possibly altered) parameters. */
	public interface Body<T>
	{
		T call(Object[] params) throws Throwable;
	}

	/**
	 * Runs the chain HookRegistry.chain gives (listeners, Early, Mid, Late, Replacement, then the
	 * body), each hook going on with callNext(). A checked throwable surfaces as WrappedException.
	 *
	 * @param owner  the class name the edits register, e.g. "net.minecraft.block.BlockIce"
	 * @param name   the method name the edits register, e.g. "updateTick"
	 * @param desc   the method descriptor, e.g. "(Lnet/minecraft/world/World;...)V"
	 * @param params index 0 the instance (null for a static method), then the arguments
	 * @param body   the vanilla body
	 */
	public static <T> T run(String owner, String name, String desc, Object[] params, Body<T> body)
	{
		return new HookListenerHelper<T>(owner, PMLMain.registry.chain(owner, name, desc), 0, params, body).callNext();
	}
}
