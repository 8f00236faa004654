/*
 * Subcommand "Resend" (alias "r"), open to every sender, that lets a player have the server resend
 * the seasonal data of the world they are in. It does this by running the world's join handling
 * again for that player.
 */
package zalrano.seasons.command;

import java.util.LinkedList;

import net.minecraft.command.ICommandSender;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.util.ChatComponentText;

import zalrano.seasons.SeasonsMod;
import zalrano.util.WorldlyLocation;
import zalrano.util.command.ICommandHolder;
import zalrano.util.command.SubCommand_base;

public class Refresh extends SubCommand_base {
	protected Refresh(ICommandHolder addTo) {
		super(addTo, "Resend", "r");
	}

	@Override
	public String getCommandUsage(ICommandSender sender) {
		return getCommandTrack() + "    - make the server resend all seasonal data";
	}

	@Override
	public boolean canCommandSenderUseCommand(ICommandSender sender) {
		// No permission check is made, so any sender may run it, and the player-only rule lives in
		// processCommand.
		return true;
	}
	public LinkedList<String> addTabCompletionOptions(ICommandSender sender, String[] args, int level) {
		return new LinkedList<String>();
	}
	@Override
	public void processCommand(ICommandSender sender, String[] args, int level) {
		// A sender that is not a player, such as the console, gets nothing back, not even a
		// message.
		if(sender instanceof EntityPlayer){
			WorldlyLocation info = WorldlyLocation.getWorldlyInfo(sender);
			// A null world means the sender has no world to resend, so a hint is sent instead.
			if(info.world==null){
				sender.func_145747_a(new ChatComponentText("you need to be playing to resend the textures to yourself"));
				return;
			}
			// The root settings of the sender's world run playerJoinedWorld, so the sender
			// receives what a newly joining player would.
			SeasonsMod.proxy.getWorldData().getSettings_Root(info.world).playerJoinedWorld((EntityPlayerMP)sender);
		}
	}
}
