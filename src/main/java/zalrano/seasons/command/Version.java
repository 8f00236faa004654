/*
 * Implements the "Version" subcommand, registered under the names "Version" and "v". Any sender
 * may run it, and it replies with two fixed chat lines whatever the arguments. Its usage text is
 * the command track from the base class, and it offers no tab completion.
 */
package zalrano.seasons.command;

import java.util.Collections;
import java.util.List;

import net.minecraft.command.ICommandSender;
import net.minecraft.util.ChatComponentText;

import zalrano.util.command.ICommandHolder;
import zalrano.util.command.SubCommand_base;

public class Version extends SubCommand_base {

    protected Version(ICommandHolder addTo) {
        super(addTo, "Version", "v");
    }

    @Override
    public String getCommandUsage(ICommandSender sender) {
        return this.getCommandTrack();
    }

    @Override
    public boolean canCommandSenderUseCommand(ICommandSender sender) {
        // No permission check: every sender is allowed.
        return true;
    }

    @Override
    public List<String> addTabCompletionOptions(ICommandSender sender, String[] args, int level) {
        return Collections.EMPTY_LIST;
    }

    @Override
    public void processCommand(ICommandSender sender, String[] args, int level) {
        sender.func_145747_a(new ChatComponentText("This part of the command is not fully implemented yet. Sorry. ;("));
        sender.func_145747_a(new ChatComponentText("The version on this server is '3.0-alpha2' (codename:Know the Wonder) for MC 1.8.9"));
    }

}
