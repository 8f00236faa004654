// Stand-in for Forge/FML 1.8.9 (host).
package net.minecraftforge.fml.common;

import net.minecraftforge.fml.common.eventhandler.EventBus;
import net.minecraftforge.fml.relauncher.Side;

public class FMLCommonHandler
{
	private static final FMLCommonHandler INSTANCE = new FMLCommonHandler();
	private final EventBus bus = new EventBus();
	private final ThreadLocal<Side> effectiveSide = new ThreadLocal<Side>();
	private Side side = Side.SERVER;

	public static FMLCommonHandler instance()
	{
		return INSTANCE;
	}

	public EventBus bus()
	{
		return bus;
	}

	/** The physical side. */
	public Side getSide()
	{
		return side;
	}

	/** Host: sets the physical side (default SERVER). */
	public void setSide(Side side)
	{
		this.side = side;
	}

	/** The side this thread acts for; the physical side unless set for the thread. */
	public Side getEffectiveSide()
	{
		Side s = effectiveSide.get();
		return s == null ? side : s;
	}

	/** Host: sets this thread's effective side (null: back to the physical side); returns the one set before, or null. */
	public Side setEffectiveSide(Side side)
	{
		Side old = effectiveSide.get();
		effectiveSide.set(side);
		return old;
	}

	public void raiseException(Throwable exception, String message, boolean stopGame)
	{
		exception.printStackTrace();
		if(stopGame) throw new RuntimeException(message, exception);
	}
}
