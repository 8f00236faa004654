package zalrano.util.command;

/**
 * Something sub-commands are registered under: the root command or a compound sub-command.
 */
public interface ICommandHolder
{
	boolean _addCommand(SubCommand_base add);
	SubCommand_base getSub(String called);
}
