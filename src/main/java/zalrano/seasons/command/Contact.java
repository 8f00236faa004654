/*
 * A subcommand named "Contact" that any sender may run. It sends two chat lines, a prompt and
 * SeasonVersioning.ForumsURL, and offers no tab completions.
 */
package zalrano.seasons.command;

import java.util.Collections;
import java.util.List;

import net.minecraft.command.ICommandSender;
import net.minecraft.util.ChatComponentText;

import zalrano.seasons.SeasonVersioning;
import zalrano.util.command.ICommandHolder;
import zalrano.util.command.SubCommand_base;

/**
 * Tells the sender where to reach the mod's author.
 */
public class Contact extends SubCommand_base {

	protected Contact(ICommandHolder addTo) {
		super(addTo, "Contact");
	}

	@Override
	public String getCommandUsage(ICommandSender sender) {
		// The usage text is just the command's track, since it takes no arguments.
		return this.getCommandTrack();
	}

	@Override
	public boolean canCommandSenderUseCommand(ICommandSender sender) {
		// There is no permission check, so ops and players alike may run it.
		return true;
	}

	@Override
	public List<String> addTabCompletionOptions(ICommandSender sender, String[] args, int level) {
		return Collections.EMPTY_LIST;
	}

	@Override
	public void processCommand(ICommandSender sender, String[] args, int level) {
		sender.func_145747_a(new ChatComponentText("Bugs, questions or ideas? Reach the author on the forum topic:"));
		sender.func_145747_a(new ChatComponentText(SeasonVersioning.ForumsURL));
	}

}
