/*
 * Admin counterpart of Refresh that needs permission level 2 under the command's permission name.
 * It takes no arguments, offers no tab completions and hands all the work to the world-data store.
 */
package zalrano.seasons.command;

import java.util.LinkedList;

import net.minecraft.command.ICommandSender;

import zalrano.seasons.SeasonsMod;
import zalrano.util.command.ICommandHolder;
import zalrano.util.command.SubCommand_base;

/**
 * Subcommand "resendAll" (aliases "Ra", "RAll", "rr"). It resends seasonal data to the players of
 * every loaded world.
 */
public class RefreshAll extends SubCommand_base {
	protected RefreshAll(ICommandHolder addTo) {
		super(addTo, "resendAll", "Ra", "RAll","rr");
	}

	@Override
	public String getCommandUsage(ICommandSender sender) {
		return getCommandTrack() + "   - make the server resend all players all seasonal information (with texture refresh)";
	}

	@Override
	public boolean canCommandSenderUseCommand(ICommandSender sender) {
		// The sender's own permission check decides, using level 2 and the name from
		// getPermissionName.
		return sender.func_70003_b(getRequiredPermissionLevel(), getPermissionName());
	}
	private int getRequiredPermissionLevel(){
		return 2;
	}
	public LinkedList<String> addTabCompletionOptions(ICommandSender sender, String[] args, int level) {
		return new LinkedList<String>();
	}
	@Override
	public void processCommand(ICommandSender sender, String[] args, int level) {
		// Arguments are ignored, and sendAllNewAll skips every registered world that has no
		// players.
		SeasonsMod.proxy.getWorldData().sendAllNewAll();
	}
}
