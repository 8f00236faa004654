// Stand-in for Minecraft 1.8.9 (host).
package net.minecraft.command;

public class CommandException extends Exception
{
	public CommandException(String message, Object... objects)
	{
		super(message);
	}
}
