/*
 * On the server, the words after the subcommand are joined into one string and sent in a
 * ColorOutput packet to the calling player. On the client, runCommandOnClient takes that text and
 * puts it in the local player's chat.
 */
package zalrano.seasons.resourcetexturing;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.command.ICommandSender;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.util.ChatComponentText;

import zalrano.seasons.PacketHandler;
import zalrano.util.command.ICommandHolder;
import zalrano.util.command.SubCommand_base;

/**
 * "colors": the words after it are sent to the caller's client, which shows them as chat.
 */
public class OutputCommand extends SubCommand_base {

	public OutputCommand(ICommandHolder addTo) {
		super(addTo, "colors");
	}

	@Override
	public String getCommandUsage(ICommandSender sender) {
		return this.getCommandTrack()+" <text>";
	}

	@Override
	public boolean canCommandSenderUseCommand(ICommandSender sender) {
		// Only a player has a client to show the output.
		return sender instanceof EntityPlayerMP;
	}

	@Override
	public List<String> addTabCompletionOptions(ICommandSender sender, String[] args, int level) {
		return Collections.EMPTY_LIST;
	}

	@Override
	public void processCommand(ICommandSender sender, String[] args, int level) {
		// Joins from index level to the end. For example, args {"colors","red","blue"} with level
		// 1 gives "red blue", and a level equal to args.length gives an empty string.
		String text = String.join(" ", Arrays.asList(args).subList(level, args.length));
		// The cast depends on canCommandSenderUseCommand letting only EntityPlayerMP senders
		// through.
		PacketHandler.sendPacket(PacketHandler.MessageTypeEnum.SeasonCommand_ColorOutput_Data, PacketHandler.string_bytearray(text), (EntityPlayerMP)sender);
	}

	public static void runCommandOnClient(String text) {
		EntityPlayer player = Minecraft.func_71410_x().field_71439_g;
		// When no player exists yet, as before a world is joined, the text is dropped.
		if(player!=null)
			player.func_145747_a(new ChatComponentText(text));
	}

}
