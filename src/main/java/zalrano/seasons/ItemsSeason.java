/*
 * Handles use of the item on the server and reports the result to the using player through a
 * SeasonItemUsedData packet whose first byte is a result code from 0 to 4. A type of 0 reports the
 * current season and its day counts, and any other type reports the temperature at the player's
 * position. The client-side displayitemclick decodes the same payload and posts a translated chat
 * message. The server writes the fields and the client reads them in the same fixed order, so a
 * change to one side must be matched on the other.
 */
package zalrano.seasons;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import net.minecraft.client.Minecraft;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.BlockPos;
import net.minecraft.util.ChatComponentText;
import net.minecraft.world.World;
import net.minecraft.world.biome.BiomeGenBase;
import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

import zalrano.seasons.PacketHandler.MessageTypeEnum;
import zalrano.seasons.api.Season;
import zalrano.seasons.world2.WorldlySettings;

public class ItemsSeason extends Item
{
	/** 0: season watch, 1: thermometer **/
	int type;
	public ItemsSeason(int type)
	{
		super();
		this.type = type;
		func_77625_d(64);
		func_77637_a(CreativeTabs.field_78040_i);
	}
	public ItemStack func_77659_a(ItemStack itemstack, World world, EntityPlayer entityplayer)
	{
		// When the world info's func_76065_j() equals "none", the stack comes back unchanged and
		// no packet is sent.
		if(world.func_72912_H().func_76065_j().equals("none")) return itemstack;
		// Only the effective server side goes on from here, which is why the later casts to
		// EntityPlayerMP are reached only for server players.
		if(FMLCommonHandler.instance().getEffectiveSide().isClient()) return itemstack;
		WorldlySettings wDat = SeasonsMod.proxy.getWorldData().getSettings(world);
		Season currentSeason = wDat.getCurrentSeason();

		if(currentSeason==Season.NoSeason){
			// Code 0 is a one-byte payload: the world has no season, so there is nothing else to
			// report.
			PacketHandler.sendPacket(MessageTypeEnum.SeasonItemUsedData, new byte[]{0}, (EntityPlayerMP)entityplayer);
			return itemstack;
		}
		BlockPos position = entityplayer.func_180425_c();
		if(type == 0){
			if(world.field_73011_w.func_177495_o()){
				PacketHandler.sendPacket(MessageTypeEnum.SeasonItemUsedData, new byte[]{1}, (EntityPlayerMP)entityplayer);
				return itemstack;
			}
			try{

				ByteArrayOutputStream arrayOut = new ByteArrayOutputStream();
				DataOutputStream outputStream = new DataOutputStream(arrayOut);
				outputStream.writeByte(2);
				// The client uses this byte as an index into Season.getActualSeasons(), so both
				// sides must use the same season ordering.
				outputStream.writeByte(currentSeason.getSeasonsNumberForIndexing());

				int day = wDat.globals.currentDay.getSmallInteger_weightedRounding();
				int length = wDat.seasonals.getSettings(currentSeason).length.getSmallInteger_weightedRounding();
				outputStream.writeInt(day);
				// The second int is the days left after today, computed as length - day - 1; for
				// example, a season length of 30 and day 12 gives 17.
				outputStream.writeInt((length - day - 1));
				PacketHandler.sendPacket(MessageTypeEnum.SeasonItemUsedData, arrayOut.toByteArray(), (EntityPlayerMP) entityplayer);

			} catch (IOException e){
				e.printStackTrace();
			}
		} else {
			if(world.field_73011_w.func_177495_o()){
				PacketHandler.sendPacket(MessageTypeEnum.SeasonItemUsedData, new byte[]{3}, (EntityPlayerMP)entityplayer);
				return itemstack;
			}
			BiomeGenBase biome=world.func_180494_b(position);
			// The proxy's current world is set only around the temperature call, and the finally
			// block clears it even if func_180626_a throws.
			SeasonsMod.proxy.setCurrentWorld(world);
			float temperature;
			try{
				temperature=biome.func_180626_a(position);
			} finally {
				SeasonsMod.proxy.removeCurrentThreadWorld();
			}
			try{
				ByteArrayOutputStream arrayOut = new ByteArrayOutputStream();
				DataOutputStream outputStream = new DataOutputStream(arrayOut);
				outputStream.writeByte(4);
				// The temperature is sent as an int scaled by 100 and rounded, so 0.8 becomes 80
				// and -0.5 becomes -50.
				outputStream.writeInt((int)Math.round(temperature*100.0));
				PacketHandler.sendPacket(MessageTypeEnum.SeasonItemUsedData, arrayOut.toByteArray(), (EntityPlayerMP)entityplayer);
			} catch (IOException e){
				e.printStackTrace();
			}
		}
		return itemstack;
	}

	@SideOnly(Side.CLIENT)
	public static void displayitemclick(byte[] in) throws IOException
	{
		DataInputStream inputStream = new DataInputStream(new ByteArrayInputStream(in));
		int type = inputStream.readByte();
		EntityPlayer player = Minecraft.func_71410_x().field_71439_g;
		if(player == null) return; //no client player to show the message to
		String print = null;
		switch (type){
		case 0:
			print = LanguageHelper.translate("season.noSeasonDisplay");
			break;
			
		case 1:
			print = LanguageHelper.translate("item.seasonwatch.displayNot");
			break;
			
		case 2:
			// Java evaluates each receiver before its argument, so the reads happen in the written
			// order: the season byte, then the current day, then the days remaining.
			print = LanguageHelper.translate("item.seasonwatch.display").
			replace("&season&",
					LanguageHelper.translate("season."+Season.getActualSeasons()[inputStream.readByte()].name().toLowerCase())).
			replace("&day1&", (""+inputStream.readInt())).
			replace("&day2&", (""+inputStream.readInt()));
			System.out.println(LanguageHelper.translate("item.seasonwatch.display"));
			System.out.println(print);
			break;
			
		case 3:
			print = LanguageHelper.translate("item.thermometer.displayNot");
			break;
			
		case 4:
			print = LanguageHelper.translate("item.thermometer.display").
			replace("&temperature&", (""+inputStream.readInt()));
			break;
		default:
			throw new RuntimeException();
		}
		if(print != null) player.func_145747_a(new ChatComponentText(print));
	}

}
