// Stand-in for Forge/FML 1.8.9 (host).
package net.minecraftforge.fml.common.network.simpleimpl;

import io.netty.buffer.ByteBuf;

public interface IMessage
{
	void fromBytes(ByteBuf buf);

	void toBytes(ByteBuf buf);
}
