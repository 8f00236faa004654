// Stand-in for Forge/FML 1.8.9 (host).
package net.minecraftforge.fml.common.network.simpleimpl;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.lang.reflect.Constructor;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.relauncher.Side;

/** One channel, delivered in-process: each message goes through its bytes to a new instance and a new handler on the receiving side. */
public class SimpleNetworkWrapper
{
	private final Map<Class<?>, Integer> discriminators = new HashMap<Class<?>, Integer>();
	private final Map<Integer, Class<?>> types = new HashMap<Integer, Class<?>>();
	private final Map<Side, Map<Class<?>, Class<?>>> handlers = new EnumMap<Side, Map<Class<?>, Class<?>>>(Side.class);

	public SimpleNetworkWrapper(String channelName)
	{
		for(Side s : Side.values()) handlers.put(s, new HashMap<Class<?>, Class<?>>());
	}

	public <REQ extends IMessage, REPLY extends IMessage> void registerMessage(Class<? extends IMessageHandler<REQ, REPLY>> messageHandler, Class<REQ> requestMessageType, int discriminator, Side side)
	{
		discriminators.put(requestMessageType, discriminator);
		types.put((int)(byte)discriminator, requestMessageType);
		handlers.get(side).put(requestMessageType, messageHandler);
	}

	public void sendTo(IMessage message, EntityPlayerMP player)
	{
		player.receivedMessages.add(message);
		deliver(message, Side.CLIENT, player);
	}

	public void sendToServer(IMessage message)
	{
		deliver(message, Side.SERVER, null);
	}

	@SuppressWarnings({"unchecked", "rawtypes"})
	private void deliver(IMessage message, Side to, EntityPlayer player)
	{
		ByteBuf buf = Unpooled.buffer();
		buf.writeByte(discriminators.get(message.getClass()));
		message.toBytes(buf);
		Minecraft mc = Minecraft.func_71410_x();
		EntityPlayer oldPlayer = mc.field_71439_g;
		Side oldSide = FMLCommonHandler.instance().setEffectiveSide(to);
		try{
			IMessage received = (IMessage)make(types.get((int)buf.readByte()));
			received.fromBytes(buf);
			// Delivery here is synchronous on the calling thread, whereas Forge sends over the
			// connection and runs handlers on a network thread.
			Class<?> handler = handlers.get(to).get(received.getClass());
			if(handler == null) return;
			// The handler's return value is ignored here, while Forge sends a non-null reply back
			// to the sender.
			if(to.isClient()) mc.field_71439_g = player;
			((IMessageHandler)make(handler)).onMessage(received, new MessageContext(to));
		}catch(ReflectiveOperationException e){
			throw new RuntimeException(e);
		}finally{
			FMLCommonHandler.instance().setEffectiveSide(oldSide);
			mc.field_71439_g = oldPlayer;
		}
	}

	private static Object make(Class<?> type) throws ReflectiveOperationException
	{
		Constructor<?> c = type.getDeclaredConstructor();
		c.setAccessible(true);
		return c.newInstance();
	}
}
