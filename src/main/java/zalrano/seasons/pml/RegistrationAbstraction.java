package zalrano.seasons.pml;

import zalrano.partial.CallData;
import zalrano.partial.CallWrapper;
import zalrano.partial.HookRegistry;
import zalrano.partial.ICallListener;

/**
 * What the edit sets register their hooks through: hands each to the loader's registry.
 */
public class RegistrationAbstraction
{
	private final HookRegistry registry;

	public RegistrationAbstraction(HookRegistry registry)
	{
		this.registry = registry;
	}

	public void register(CallWrapper<?> wrapper)
	{
		registry.register(wrapper);
	}

	public void register(CallData data, ICallListener<?> listener)
	{
		registry.register(data, listener);
	}
}
