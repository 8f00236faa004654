// Stand-in for Forge/FML 1.8.9 (host).
package net.minecraftforge.fml.common.network.simpleimpl;

import net.minecraftforge.fml.relauncher.Side;

public class MessageContext
{
	/** The side that received the message. */
	public final Side side;

	public MessageContext(Side side)
	{
		this.side = side;
	}
}
