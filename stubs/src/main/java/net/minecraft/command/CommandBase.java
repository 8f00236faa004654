// Stand-in for Minecraft 1.8.9 (host).
package net.minecraft.command;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.util.BlockPos;

public abstract class CommandBase implements ICommand
{
	/** getRequiredPermissionLevel */
	public int func_82362_a()
	{
		return 4;
	}

	@Override
	public List<String> func_71514_a()
	{
		return Collections.emptyList();
	}

	@Override
	public boolean func_71519_b(ICommandSender sender)
	{
		return sender.func_70003_b(func_82362_a(), func_71517_b());
	}

	@Override
	public List<String> func_180525_a(ICommandSender sender, String[] args, BlockPos pos)
	{
		return null;
	}

	/** getListOfStringsMatchingLastWord: those that start with the last argument, ignoring case */
	public static List<String> func_71530_a(String[] args, String... possibilities)
	{
		String last = args[args.length - 1];
		List<String> matches = new ArrayList<String>();
		for (String each : possibilities)
			if (each.regionMatches(true, 0, last, 0, last.length()))
				matches.add(each);
		return matches;
	}
}
