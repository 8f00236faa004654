// Stand-in for the hook loader (host): its launch entry.
package zalrano.partial.launch;

import java.lang.reflect.InvocationTargetException;

import zalrano.partial.HookRegistry;
import zalrano.partial.WrappedException;
import zalrano.partial.hook.ReflectionAssistance;
import zalrano.pml_minecraft.MCSide;

public final class PMLMain
{
	private PMLMain(){}

	public static final ReflectionAssistance reflectHelper = new ReflectionAssistance();
	/** The hooks the stand-in Minecraft methods run through. */
	public static volatile HookRegistry registry = new HookRegistry();

	/**
	 * Runs a hook start: new startClassName(registry, side) over a fresh HookRegistry, which then
	 * replaces the current one, so a second start does not register every hook twice.
	 */
	public static void start(String startClassName, MCSide side)
	{
		HookRegistry reg = new HookRegistry();
		try
		{
			Class.forName(startClassName).getConstructor(HookRegistry.class, MCSide.class).newInstance(reg, side);
		}
		catch (InvocationTargetException e)
		{
			throw WrappedException.wrap(e.getCause());
		}
		catch (ReflectiveOperationException e)
		{
			throw new WrappedException(e);
		}
		registry = reg;
	}
}
