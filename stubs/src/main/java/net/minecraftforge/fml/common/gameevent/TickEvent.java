// Stand-in for Forge/FML 1.8.9 (host).
package net.minecraftforge.fml.common.gameevent;

import net.minecraft.world.World;
import net.minecraftforge.fml.common.eventhandler.Event;
import net.minecraftforge.fml.relauncher.Side;

public class TickEvent extends Event
{
	public enum Phase
	{
		START, END
	}

	public final Side side;
	public final Phase phase;

	/**
	 * Forge's also takes and keeps a tick type; this stub has none.
	 */
	public TickEvent(Side side, Phase phase)
	{
		this.side = side;
		this.phase = phase;
	}

	public static class ServerTickEvent extends TickEvent
	{
		public ServerTickEvent(Phase phase)
		{
			super(Side.SERVER, phase);
		}
	}

	public static class ClientTickEvent extends TickEvent
	{
		public ClientTickEvent(Phase phase)
		{
			super(Side.CLIENT, phase);
		}
	}

	public static class WorldTickEvent extends TickEvent
	{
		public final World world;

		public WorldTickEvent(Side side, Phase phase, World world)
		{
			super(side, phase);
			this.world = world;
		}
	}

	public static class RenderTickEvent extends TickEvent
	{
		public final float renderTickTime;

		public RenderTickEvent(Phase phase, float renderTickTime)
		{
			super(Side.CLIENT, phase);
			this.renderTickTime = renderTickTime;
		}
	}
}
