/*
 * Sends random payloads through the three SeasonalMessage kinds. Each kind is expected to write a
 * 1-, 2- or 4-byte length before the data, and to fail with IndexOutOfBoundsException on buffers
 * it does not accept.
 */
package zalrano.seasons;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.util.Random;

import org.junit.Test;

public class PacketHandlerTest
{
	private static ByteBuf write(PacketHandler.SeasonalMessage message, byte[] data)
	{
		ByteBuf buf = Unpooled.buffer();
		message.setMessageForSending(data).toBytes(buf);
		return buf;
	}

	private static void roundTrip(PacketHandler.SeasonalMessage out, PacketHandler.SeasonalMessage in, int size, int prefix)
	{
		byte[] data = new byte[size];
		// Seeding Random with the size gives the same payload on every run.
		new Random(size).nextBytes(data);
		ByteBuf buf = write(out, data);
		// For example, 300 bytes through ExpandedSeasonalMessage must leave 302 readable bytes.
		assertEquals(prefix + size, buf.readableBytes());
		in.fromBytes(buf);
		assertArrayEquals(data, in.getData());
	}

	private static void rejected(PacketHandler.SeasonalMessage in, ByteBuf buf)
	{
		try
		{
			in.fromBytes(buf);
			// This is reached only when fromBytes returns normally, and then the test fails.
			fail();
		}
		catch(IndexOutOfBoundsException expected)
		{
		}
	}

	@Test
	public void payloadsCarryOneTwoOrFourByteLengths()
	{
		roundTrip(new PacketHandler.SeasonalMessage(), new PacketHandler.SeasonalMessage(), 100, 1);
		roundTrip(new PacketHandler.ExpandedSeasonalMessage(), new PacketHandler.ExpandedSeasonalMessage(), 300, 2);
		roundTrip(new PacketHandler.EnormousSeasonalMessage(), new PacketHandler.EnormousSeasonalMessage(), 70000, 4);
		rejected(new PacketHandler.SeasonalMessage(), write(new PacketHandler.SeasonalMessage(), new byte[200]));
		// The length read here is 1000, but only 10 bytes follow it.
		rejected(new PacketHandler.EnormousSeasonalMessage(), Unpooled.buffer().writeInt(1000).writeBytes(new byte[10]));
	}
}
