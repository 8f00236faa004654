/*
 * Nested subcommand that also holds further subcommands, forming one level of the command tree. It
 * registers with its own holder through the base constructor, and its children then register with
 * it, taking its full path as their parent string. processCommand and addTabCompletionOptions read
 * the token at args[level], find the child with getSub and pass level+1 down, so each level
 * consumes exactly one token.
 */
package zalrano.util.command;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import net.minecraft.command.ICommandSender;

public class SubCommand_Compound extends SubCommand_base implements ICommandHolder
{
	public SubCommand_Compound(ICommandHolder addTo,String name,String... aliases)
	{
		super(addTo,name,aliases);
	}
	@Override
	public String getCommandUsage(ICommandSender sender)
	{
		// Gives the full path, for example /seasons time for a child named time under the root
		// seasons.
		return "/"+getCommandName();
	}
	public String getUsedCommandUsage(ICommandSender sender)
	{
		String base="/"+getCommandName();
		StringBuilder builder=new StringBuilder();
		SubCommand_base next;
		Iterator<SubCommand_base> iter=subCommands.iterator();
		while(iter.hasNext())
		{
			next=iter.next();
			if(next.canCommandSenderUseCommand(sender))
			{
				builder.append("%n");
				builder.append(base+" "+next.name);
			}
		}
		// Each entry starts with %n, so a non-empty result begins with a blank message after
		// splitting. An empty builder means no child passed the permission check.
		if(builder.length()==0)
			builder.append("Sorry, but you don't have access to any of these sub commands (").append(getCommandName()).append(')');
		return builder.toString();
	}
	@Override
	public boolean canCommandSenderUseCommand(ICommandSender sender)
	{
		return true;
	}
	/**
	 * Filled only after construction, because children pass this object to their own constructors.
	 */
	private ArrayList<SubCommand_base> subCommands=new ArrayList();
	@Override
	public SubCommand_base getSub(String called)
	{
		SubCommand_base next;
		Iterator<SubCommand_base> iter=Collections.unmodifiableList(subCommands).iterator();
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
	public boolean _addCommand(SubCommand_base add)
	{
		subCommands.add(add);
		Collections.sort(subCommands);
		// Pname is read once at add time, so the child's parent string is this command's path as
		// it stands at that moment.
		add._setParentString(Pname());
		return false;
	}
	@Override
	public List<String> addTabCompletionOptions(ICommandSender sender, String[] args, int level)
	{
		// True when a token follows args[level]; for example, args [time, set, x] at level 1
		// delegates to the set child at level 2.
		if(args.length>(1+level))
		{
			SubCommand_base base=getSub(args[level]);
			// An unknown child name yields an empty list rather than null.
			if(base==null)
				return Collections.EMPTY_LIST;
			return base.addTabCompletionOptions(sender,args,level+1);
		}
		else
		{
			List<String> temp=new ArrayList();
			SubCommand_base next;
			Iterator<SubCommand_base> iter=Collections.synchronizedList(subCommands).iterator();
			while(iter.hasNext())
			{
				next=iter.next();
				if(next.canCommandSenderUseCommand(sender))
					temp.addAll(next.getNames2());
			}
			// Returned unfiltered, and the root command matches these against the typed text.
			return temp;
		}
	}
	@Override
	public void processCommand(ICommandSender sender, String[] args, int level)
	{
		// When no token is left at this level, or the token names no child, this level's help is
		// shown.
		if(args.length>level)
		{
			String sub=args[level];
			SubCommand_base called=getSub(sub);
			if(called!=null)
			{
				called.StartCommandProcess(sender,args,level+1);
			}
			else
			{
				sendToPlayer(sender,getUsedCommandUsage(sender),"%n");
			}
		}
		else
		{
			sendToPlayer(sender,getUsedCommandUsage(sender),"%n");
		}
	}
}
