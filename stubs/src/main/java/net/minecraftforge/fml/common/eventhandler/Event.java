// Stand-in for Forge/FML 1.8.9 (host).
package net.minecraftforge.fml.common.eventhandler;

/**
 * No event result, unlike Forge's Event.
 */
public class Event
{
	private boolean canceled;

	public boolean isCancelable()
	{
		return getClass().isAnnotationPresent(Cancelable.class);
	}

	public boolean isCanceled()
	{
		return canceled;
	}

	public void setCanceled(boolean cancel)
	{
		if(!isCancelable()) throw new IllegalArgumentException("Event is not cancelable: " + getClass().getName());
		canceled = cancel;
	}
}
