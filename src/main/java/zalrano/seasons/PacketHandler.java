/*
 * Runs a single Forge SimpleNetworkWrapper channel that carries opaque byte arrays. Each
 * MessageTypeEnum constant pairs a message class with the handler that consumes it. Senders pick a
 * constant, prepare() makes a fresh message, and the bytes go to the server, to one player, or to
 * every player in a world. On arrival each handler acts only on the client side, passing the bytes
 * to overlays, item display, crop JSON loading, the colour output command, or client world data.
 * Calling init() forces class initialization, which builds the singleton and registers every
 * message type.
 */
package zalrano.seasons;

import com.google.common.base.Throwables;

import io.netty.buffer.ByteBuf;

import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.world.World;
import net.minecraftforge.fml.common.network.NetworkRegistry;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;
import net.minecraftforge.fml.common.network.simpleimpl.SimpleNetworkWrapper;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

import zalrano.seasons.overlay.OverlayManager;
import zalrano.seasons.resourcetexturing.OutputCommand;
import zalrano.seasons.world.crop.CropErrorNote;
import zalrano.util.com.google.gson.JsonElement;
import zalrano.util.com.google.gson.JsonParser;
import zalrano.util.com.google.gson.internal.Streams;
import zalrano.util.com.google.gson.stream.JsonWriter;

public class PacketHandler
{
	/**
	 * The discriminator for the next registration. Because of this counter, IDs follow the order
	 * of the enum constants, so reordering the constants changes the IDs on both ends.
	 */
	private int nextPacketId = 0;
	SimpleNetworkWrapper net;
	private PacketHandler(){
		net = NetworkRegistry.INSTANCE.newSimpleChannel("seasonsmod".toUpperCase());
		for(MessageTypeEnum each:MessageTypeEnum.values()){
			registerMessage((Class)each.handlerClass,(Class)each.packetClass);
		}
	}
	public static final PacketHandler instance = new PacketHandler();
	public static void init()
	{

	}
	
	private void registerMessage(final Class<? extends IMessageHandler<IMessage, IMessage>> handler, final Class<IMessage> message){
	    // The same ID and handler are registered for both sides; each handler then filters by side
	    // itself.
	    net.registerMessage(handler, message, nextPacketId,Side.CLIENT);
	    net.registerMessage(handler, message, nextPacketId,Side.SERVER);
	    nextPacketId++;
	}

	public static void refreshtextures() {
		SeasonsMod.proxy.needsRefresh = true;
	}

	/**
	 * These are the overlay type bytes that sendAfflictionPacket writes first and displayoverlay
	 * passes to OverlayManager.
	 */
	public static final byte FireVignette = 0;
	public static final byte FrostVignette = 1;
	public static final byte SpringOverlay = 2;
	public static final byte SummerOverlay = 3;
	public static final byte AutumnOverlay = 4;
	public static final byte WinterOverlay = 5;
	/**
	 * Reads a 5-byte payload, a type byte followed by an int time, in the order
	 * sendAfflictionPacket writes them.
	 */
	public void displayoverlay(byte[] in) throws IOException
	{
		DataInputStream inputStream = new DataInputStream(new ByteArrayInputStream(in));
		int type = inputStream.readByte();
		int time = inputStream.readInt();
		OverlayManager.getManager().setOverlayTime(type, time);
	}
	//--------------------------------protocol boundary----------------------------------

	
	@SideOnly(Side.CLIENT)
	public static void sendPacket(final MessageTypeEnum channel, final byte[] data){
		// A message sent to the server this way is ignored by every handler here, since each one
		// acts only on the client side.
		instance.net.sendToServer(channel.prepare().setMessageForSending(data));
	}

	public static void sendPacket(final MessageTypeEnum channel, final byte[] data, final EntityPlayerMP player){
		instance.net.sendTo(channel.prepare().setMessageForSending(data),player);
	}

	public static void sendAfflictionPacket(final byte type, final int time, final EntityPlayerMP player)
	throws IOException{
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		DataOutputStream outputStream = new DataOutputStream(bos);
		outputStream.writeByte(type);
		outputStream.writeInt(time);
		sendPacket(MessageTypeEnum.SeasonAfflictionData, bos.toByteArray(), player);
	}

	public static void sendPackettoDimension(final MessageTypeEnum channel, final byte[] data, final World world){
		SeasonalMessage message = channel.prepare().setMessageForSending(data);
		// The same message object is sent to every player in the world's field_73010_i list, with
		// each entry cast to EntityPlayerMP.
		for(Object player:world.field_73010_i){
			instance.net.sendTo(message, (EntityPlayerMP) player);
		}
	}
	
	public static enum MessageTypeEnum{
		SeasonAfflictionData(SeasonAfflictionData_SeasonMessage.class,SeasonAfflictionDataMessage.class),
		SeasonItemUsedData(SeasonItemUsedData_SeasonMessage.class,SeasonItemUsedDataMessage.class),
		SeasonCropInfoData(SeasonCropData_SeasonMessage.class,SeasonalCropInfoDataMessage.class),
		SeasonCommand_ColorOutput_Data(SeasonCommand_OutputColors_SeasonMessage.class,SeasonalCommand_OutputColors_DataMessage.class),
		SeasonWorldData2_New_Data(SeasonWorldData2_New_SeasonMessage.class,SeasonWorldData2_New_DataMessage.class),
		SeasonWorldData2_Update_Data(SeasonWorldData2_Update_SeasonMessage.class,SeasonWorldData2_Update_DataMessage.class);
		final Class<? extends SeasonalMessage> packetClass;
		final Class<? extends SeasonalMessageHandler> handlerClass;
		MessageTypeEnum(final Class<? extends SeasonalMessage> packetClass,final Class<? extends SeasonalMessageHandler> handlerClass){
			this.packetClass = packetClass;
			this.handlerClass = handlerClass;
		}
		/**
		 * Builds the message reflectively, which needs an accessible no-arg constructor; checked
		 * failures are rethrown unchecked through Throwables.propagate.
		 */
		SeasonalMessage prepare(){
			try{
				return packetClass.newInstance();
			}catch(Exception e){
				throw Throwables.propagate(e);
			}
		}
	}
	/**
	 * The length travels in one signed byte, so this form holds at most 127 bytes. writeByte keeps
	 * only the low 8 bits, so a length of 200 reads back as -56 and is rejected by
	 * allocatePayload.
	 */
	static class SeasonalMessage implements IMessage {
		private byte[] data = null;
		byte[] getData(){
			return data;
		}
		public SeasonalMessage setMessageForSending(final byte[] data){
			this.data = data;
			return this;
		}
		@Override
		public void fromBytes(ByteBuf buf)
		{
			data = allocatePayload(buf.readByte(), buf);
			buf.readBytes(data);
		}
		@Override
		public void toBytes(ByteBuf buf)
		{
			buf.writeByte(data.length);
			buf.writeBytes(data);
		}
	}
	/**
	 * The length is a signed short here, which allows payloads of up to 32767 bytes.
	 */
	static class ExpandedSeasonalMessage extends SeasonalMessage {
		@Override
		public void fromBytes(ByteBuf buf)
		{
			byte[] data = allocatePayload(buf.readShort(), buf);
			buf.readBytes(data);
			setMessageForSending(data);
		}
		@Override
		public void toBytes(ByteBuf buf)
		{
			byte[] data = getData();
			buf.writeShort(data.length);
			buf.writeBytes(data);
		}
	}
	/**
	 * The length is an int here, for the large JSON and world-data payloads.
	 */
	static class EnormousSeasonalMessage extends SeasonalMessage {
		@Override
		public void fromBytes(ByteBuf buf)
		{
			byte[] data = allocatePayload(buf.readInt(), buf);
			buf.readBytes(data);
			setMessageForSending(data);
		}
		@Override
		public void toBytes(ByteBuf buf)
		{
			byte[] data = getData();
			buf.writeInt(data.length);
			buf.writeBytes(data);
		}
	}
	/**
	 * Checks the declared length before allocating anything: a negative length, or one larger than
	 * the readable bytes (such as 10 with only 4 left), throws IndexOutOfBoundsException.
	 */
	private static byte[] allocatePayload(final int length, final ByteBuf buf){
		if(length < 0 || length > buf.readableBytes())
			throw new IndexOutOfBoundsException("length: " + length + ", readable: " + buf.readableBytes());
		return new byte[length];
	}
	static abstract class SeasonalMessageHandler<Type extends SeasonalMessage> implements IMessageHandler<Type, IMessage> {
		/**
		 * Returns true only when the message arrived on the client.
		 */
		boolean checkSiding_ClientRecieveOnly(MessageContext context){
			if(context.side.isClient()) return true;
			return false;
		}
	}
	
	/**
	 * The choice of subclass fixes each type's length prefix: a byte for the affliction and item
	 * messages, a short for the colour output, and an int for crop and world data.
	 */
	public static class SeasonAfflictionData_SeasonMessage extends SeasonalMessage {}
	
	public static class SeasonItemUsedData_SeasonMessage extends SeasonalMessage {}
	
	public static class SeasonCropData_SeasonMessage extends EnormousSeasonalMessage {}
	
	public static class SeasonCommand_OutputColors_SeasonMessage extends ExpandedSeasonalMessage { }
	
	public static class SeasonWorldData2_New_SeasonMessage extends EnormousSeasonalMessage { }
	
	public static class SeasonWorldData2_Update_SeasonMessage extends EnormousSeasonalMessage { }

	
	
	/**
	 * The flush is needed because OutputStreamWriter buffers its output; without it the array
	 * could come back incomplete. The UTF-8 encoding matches the decoding in setClientCropJson.
	 */
	public static byte[] convertJsonToByteArray(final JsonElement json) throws IOException{
		ByteArrayOutputStream ba = new ByteArrayOutputStream();
		JsonWriter writer = new JsonWriter(new OutputStreamWriter(ba, StandardCharsets.UTF_8));
		Streams.write(json, writer);
		writer.flush();
		return ba.toByteArray();
	}
	
	public static class SeasonAfflictionDataMessage extends SeasonalMessageHandler<SeasonAfflictionData_SeasonMessage> {
		@Override
		public IMessage onMessage(final SeasonAfflictionData_SeasonMessage message, final MessageContext context)
		{
			if(checkSiding_ClientRecieveOnly(context)){
				try{
					// Any failure, including a payload shorter than 5 bytes, is logged together
					// with the raw bytes instead of being propagated.
					instance.displayoverlay(message.getData());
				}catch(Exception e){
					System.out.println("Seasons: error in packet, affliction: ");
					e.printStackTrace(System.out);
					System.out.println(Arrays.toString(message.getData()));
				}
			}
			return null;
		}
	}
	
	public static class SeasonItemUsedDataMessage extends SeasonalMessageHandler<SeasonItemUsedData_SeasonMessage> {
		@Override
		public IMessage onMessage(final SeasonItemUsedData_SeasonMessage message, final MessageContext context)
		{
			if(checkSiding_ClientRecieveOnly(context)){
				try{
					ItemsSeason.displayitemclick(message.getData());
				} catch (IOException e){
					System.out.println("Seasons: Item Use packet failed check");
				}
			}
			return null;
		}
	}
	
	public static class SeasonalCropInfoDataMessage extends SeasonalMessageHandler<SeasonCropData_SeasonMessage> {
		@Override
		public IMessage onMessage(final SeasonCropData_SeasonMessage message, final MessageContext context)
		{
			if(checkSiding_ClientRecieveOnly(context)){
				System.out.println("Seasons: got client crop json settings");
				CropErrorNote errors = setClientCropJson(message.getData());
				if(errors != null){
					try{
						errors.print(new BufferedWriter(new OutputStreamWriter(System.err)),"   ");
					}catch(IOException e){ e.printStackTrace(); }
				}
				// Textures are refreshed whether or not loading reported errors.
				PacketHandler.refreshtextures();
			}
			return null;
		}
		private CropErrorNote setClientCropJson(final byte[] data){
			try{
				JsonElement json = new JsonParser().parse(new String(data,StandardCharsets.UTF_8));
				// Catching Throwable turns every parse or load failure into a CropErrorNote, with
				// the exception message attached as a sub-note.
				if(json.isJsonObject()) return SeasonsMod.clientworld.get().getCrops().loadClientSettings(json.getAsJsonObject());
				else return new CropErrorNote("Sent json was not a JsonObject",false);
			}catch(Throwable e){
				return new CropErrorNote("Json Parsing Error",false).addSubNote(new CropErrorNote(e.getMessage(),true));
			}
		}
	}
	
	public static String string_bytearray(final byte[] data){
		// The UTF-16 decoding reads the byte-order mark that the matching encoder writes, so the
		// two overloads form a round trip.
		return new String(data, StandardCharsets.UTF_16);
	}
	
	public static byte[] string_bytearray(final String data){
		// Java's UTF-16 encoder prefixes a big-endian byte-order mark, so "A" becomes the 4 bytes
		// FE FF 00 41; under the short prefix that leaves room for 16382 such characters.
		return data.getBytes(StandardCharsets.UTF_16);
	}
	
	public static class SeasonalCommand_OutputColors_DataMessage extends SeasonalMessageHandler<SeasonCommand_OutputColors_SeasonMessage> {
		@Override
		public IMessage onMessage(final SeasonCommand_OutputColors_SeasonMessage message, final MessageContext context)
		{
			if(checkSiding_ClientRecieveOnly(context)){
				String string = string_bytearray(message.getData());
				System.out.println(string);
				OutputCommand.runCommandOnClient(string);
			}
			return null;
		}
	}
	
	public static class SeasonWorldData2_New_DataMessage extends SeasonalMessageHandler<SeasonWorldData2_New_SeasonMessage> {
		@Override
		public IMessage onMessage(final SeasonWorldData2_New_SeasonMessage message, final MessageContext context)
		{
			if(checkSiding_ClientRecieveOnly(context)){
				// A new world message clears the client data before layering on the payload,
				// whereas the update handler below adds to the existing state.
				SeasonsMod.clientworld.restart();
				SeasonsMod.clientworld.loadOnTop(message.getData());
			}
			return null;
		}
	}
	
	public static class SeasonWorldData2_Update_DataMessage extends SeasonalMessageHandler<SeasonWorldData2_Update_SeasonMessage> {
		@Override
		public IMessage onMessage(final SeasonWorldData2_Update_SeasonMessage message, final MessageContext context)
		{
			if(checkSiding_ClientRecieveOnly(context)){
				SeasonsMod.clientworld.loadOnTop(message.getData());
			}
			return null;
		}
	}
}
