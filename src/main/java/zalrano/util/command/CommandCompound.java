/*
 * Root chat command that dispatches to named subcommands. Subcommands register themselves through
 * _addCommand, which keeps the list sorted by primary name and gives each child this command's
 * name as its parent path. Execution and tab completion both look up args[0] case-insensitively
 * with getSub and hand the remaining tokens to that child at level 1. Any sender may run the root
 * itself, and permission is checked per child. Help text is one string with %n marking line
 * breaks, and sendToPlayer turns each piece into a separate chat message.
 */
package zalrano.util.command;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import net.minecraft.command.CommandBase;
import net.minecraft.command.CommandException;
import net.minecraft.command.ICommandSender;
import net.minecraft.util.BlockPos;

public class CommandCompound extends CommandBase implements ICommandHolder
{
	public CommandCompound(String name, String... aliases)
	{
		this.name=name;
		// Mutable copy, returned as is by getCommandAliases.
		this.aliases=new ArrayList(aliases.length);
		for(String eachalias:aliases)
			this.aliases.add(eachalias);
	}
	public String Pname()
	{
		return func_71517_b();
	}
	/**
	 * Re-sorted by primary name after every add, so help and completion lists come out in
	 * alphabetical order.
	 */
	private ArrayList<SubCommand_base> subCommands=new ArrayList();
	private String name;
	private List<String> aliases;
	@Override
	public boolean _addCommand(SubCommand_base add)
	{
		subCommands.add(add);
		Collections.sort(subCommands);
		add._setParentString(Pname());
		// The result is ignored by the SubCommand_base constructor, the only shown caller.
		return false;
	}
	@Override
	public SubCommand_base getSub(String called)
	{
		SubCommand_base next;
		Iterator<SubCommand_base> iter=subCommands.iterator();
		// Checks every name, aliases included, ignoring case. When two children share a name, the
		// first match in sorted order wins.
		while(iter.hasNext())
		{
			next=iter.next();
			Iterator<String> iter2=next.getNames();
			while(iter2.hasNext())
				if(iter2.next().equalsIgnoreCase(called))
					return next;
		}
		return null;
	}
	@Override
	public String func_71517_b()
	{
		return name;
	}

	@Override
	public List func_71514_a()
	{
		return aliases;
		}

	@Override
	public void func_71515_b(ICommandSender sender, String[] args) throws CommandException
	{
		if(args.length>0)
		{
			String sub=args[0];
			SubCommand_base called=getSub(sub);
			if(called==null)
			{
				SubCommand_base.sendToPlayer(sender,getUsedCommandUsage(sender),"%n");
			}
			else
			{
				try
				{
					// Level 1 tells the child that args[0], its own name, has already been
					// consumed.
					called.StartCommandProcess(sender,args,1);
				}
				catch(Throwable e)
				{
					// Any failure in the child, errors included, surfaces as a CommandException
					// that carries the original throwable as its format argument.
					throw new CommandException("Error in processing Seasonal command",new Object[]{e});
				}
			}
		}
		else
		{
			SubCommand_base.sendToPlayer(sender,getUsedCommandUsage(sender),"%n");
		}
	}
	@Override
	public List func_180525_a(ICommandSender sender, String[] args, BlockPos pos)
	{
		// With two or more tokens, the first names a child, which completes the later ones; for
		// example, [time, s] asks the time child at level 1.
		if(args.length>1)
		{
			SubCommand_base command=getSub(args[0]);
			if(command==null)
				return null;
			if(command.canCommandSenderUseCommand(sender))
			{
				List<String> poss=command.addTabCompletionOptions(sender,args,1);
				// The child's raw candidates are filtered against args by func_71530_a and then
				// sorted here.
				List<String> maybes=func_71530_a(args,poss.toArray(new String[0]));
				Collections.sort(maybes);
				return maybes;
			}
			else
			{
				return null;
			}
		}
		else
		{
			// With zero or one token, offers every name and alias of each child this sender may
			// use.
			List<String> temp=new ArrayList();
			SubCommand_base next;
			Iterator<SubCommand_base> iter=subCommands.iterator();
			while(iter.hasNext())
			{
				next=iter.next();
				if(next.canCommandSenderUseCommand(sender))
					temp.addAll(next.getNames2());
			}
			List<String> maybes=func_71530_a(args,temp.toArray(new String[0]));
			Collections.sort(maybes);
			return maybes;
		}
	}
	@Override
	public boolean func_71519_b(ICommandSender sender)
	{
		// Every sender may run the root, and each child applies its own check in
		// StartCommandProcess.
		return true;
	}
	public String func_71518_a(ICommandSender sender)
	{
		return "/"+func_71517_b();
	}
	public String getUsedCommandUsage(ICommandSender sender)
	{
		String base="/"+func_71517_b();
		StringBuilder builder=new StringBuilder();
		// For name seasons with children set and info, this yields Help menu for /seasons%n(most
		// ...)%n%n/seasons info%n/seasons set, which splits into five messages, one of them blank.
		builder.append("Help menu for ").append(base).append("%n").append("(most sub-commands have their own help menus and have tab-completion)").append("%n");
		SubCommand_base next;
		Iterator<SubCommand_base> iter=subCommands.iterator();
		while(iter.hasNext())
		{
			next=iter.next();
			if(next.canCommandSenderUseCommand(sender))
			{
				builder.append("%n");
				// Only the primary name is listed, never the aliases.
				builder.append(base+" "+next.name);
			}
		}
		return builder.toString();
	}
}
