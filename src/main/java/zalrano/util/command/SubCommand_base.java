/*
 * Base of every node in the command tree, holding a primary name, its aliases and the parent path
 * set by the holder. The constructor registers the node with its holder, which sorts nodes with
 * compareTo and calls _setParentString. Names built from that path feed help, usage and permission
 * naming. StartCommandProcess is the entry point the shown holders use to run a node, and it
 * checks canCommandSenderUseCommand before calling processCommand.
 */
package zalrano.util.command;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import net.minecraft.command.ICommandSender;
import net.minecraft.util.ChatComponentText;

public abstract class SubCommand_base implements Comparable<SubCommand_base>
{
    protected SubCommand_base(ICommandHolder addTo,String name, String... aliases)
    {
        this.name=name;
        names.add(name);
        for(String each:aliases)
        	names.add(each);
        // Runs last, so the holder can already sort and match by name and aliases. Subclass fields
        // are not yet initialised at this point.
        addTo._addCommand(this);
    }
    public abstract String getCommandUsage(ICommandSender sender);
    @Override
    public int compareTo(SubCommand_base other){
    	// Orders by primary name with case counted, while getSub matches names ignoring case.
    	return name.compareTo(other.name);
    }
    private final List<String> names=new ArrayList();
    public final String name;
    private String parent;
    public final Iterator<String> getNames()
    {
    	return Collections.unmodifiableList(names).iterator();
    }
    public final List<String> getNames2()
    {
    	return Collections.unmodifiableList(names);
    }
    public abstract boolean canCommandSenderUseCommand(ICommandSender sender);
    public abstract List<String> addTabCompletionOptions(ICommandSender sender, String[] args, int level);

	protected final void StartCommandProcess(ICommandSender sender, String[] args, int level)
	{
		if(canCommandSenderUseCommand(sender))
		{
			processCommand(sender,args,level);
			return;
		}
		else
		{
			sendNoPermissionMessage(sender);
			return;
		}
	}
	public abstract void processCommand(ICommandSender sender, String[] args, int level);
	
	protected void _setParentString(String parent)
	{
		this.parent=parent;
	}
	public String Pname()
	{
		// Joins the parent path and the node's own name; for example, parent seasons time and name
		// set give seasons time set.
		return parent+" "+name;
	}
	public final String getCommandName()
	{
		return Pname();
	}
	public final String getCommandTrack()
	{
		return "/"+getCommandName();
	}
	public final String getPermissionName()
	{
		// Dots replace spaces, so seasons time set becomes seasons.time.set.
		return getCommandName().replace(" ", ".");
	}
	protected final void sendNoPermissionMessage(ICommandSender sender)
	{
		sender.func_145747_a(new ChatComponentText("You do not have permission to use this command."));
	}
	/**
	 * Sends each piece of the split string to the sender as its own chat message.
	 * @param send the String to be split and sent
	 * @param split the regex to split by
	 */
	protected final static void sendToPlayer(ICommandSender sender,String send,String split)
	{
		// String.split drops trailing empty pieces but keeps leading and middle ones, which are
		// then sent as blank messages.
		String[] chopped=send.split(split);
		sendToPlayer(sender,chopped);
	}
	protected final static void sendToPlayer(ICommandSender sender,String[] send)
	{
		for(int cur=0;cur<send.length;++cur)
		{
			String each=send[cur];
			sender.func_145747_a(new ChatComponentText(each));
		}
	}
}
