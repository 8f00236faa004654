// Stand-in for Minecraft 1.8.9 (host).
package net.minecraft.command;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.util.BlockPos;
import net.minecraft.util.ChatComponentText;

/** The server's commands by name and alias. */
public class CommandHandler
{
	private final Map<String, ICommand> commands = new HashMap<String, ICommand>();

	/** registerCommand */
	public ICommand func_71560_a(ICommand command)
	{
		commands.put(command.func_71517_b(), command);
		for (String alias : command.func_71514_a())
			commands.put(alias, command);
		return command;
	}

	/** executeCommand: runs a typed line ("/" optional) for the sender; 1 when it ran, else 0 with the reason sent to the sender */
	public int func_71556_a(ICommandSender sender, String line)
	{
		line = line.trim();
		String[] words = (line.startsWith("/") ? line.substring(1) : line).split(" ");
		ICommand command = commands.get(words[0]);
		String error;
		if (command == null)
			error = "Unknown command. Try /help for a list of commands";
		else if (!command.func_71519_b(sender))
			error = "You do not have permission to use this command.";
		else
			try
			{
				command.func_71515_b(sender, Arrays.copyOfRange(words, 1, words.length));
				return 1;
			}
			catch (CommandException e)
			{
				error = e.getMessage();
			}
			catch (Throwable e)
			{
				e.printStackTrace();
				error = "An unknown error occurred while attempting to perform this command";
			}
		sender.func_145747_a(new ChatComponentText(error));
		return 0;
	}

	/** getTabCompletionOptions: command names while the first word is typed, then the command's own */
	public List<String> func_180524_a(ICommandSender sender, String line, BlockPos pos)
	{
		String[] words = line.split(" ", -1);
		if (words.length > 1)
		{
			ICommand command = commands.get(words[0]);
			return command != null && command.func_71519_b(sender) ? command.func_180525_a(sender, Arrays.copyOfRange(words, 1, words.length), pos) : null;
		}
		List<String> names = new ArrayList<String>();
		for (Map.Entry<String, ICommand> each : commands.entrySet())
			if (each.getValue().func_71519_b(sender))
				names.add(each.getKey());
		return CommandBase.func_71530_a(words, names.toArray(new String[0]));
	}
}
