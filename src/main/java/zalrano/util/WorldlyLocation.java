package zalrano.util;

import net.minecraft.command.ICommandSender;
import net.minecraft.world.World;

/**
 * Where a command sender is; world is null when it has none.
 */
public class WorldlyLocation
{
	public final World world;
	private WorldlyLocation(World world)
	{
		this.world = world;
	}
	public static WorldlyLocation getWorldlyInfo(ICommandSender sender)
	{
		return new WorldlyLocation(sender.func_130014_f_());
	}
}
