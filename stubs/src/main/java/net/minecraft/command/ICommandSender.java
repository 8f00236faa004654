// Stand-in for Minecraft 1.8.9 (host).
package net.minecraft.command;

import net.minecraft.util.BlockPos;
import net.minecraft.util.IChatComponent;
import net.minecraft.world.World;

/**
 * Has fewer methods than Minecraft's ICommandSender.
 */
public interface ICommandSender
{
	/** getName */
	String func_70005_c_();

	/** addChatMessage */
	void func_145747_a(IChatComponent message);

	/** canCommandSenderUseCommand */
	boolean func_70003_b(int level, String command);

	/** getEntityWorld */
	World func_130014_f_();

	/** getPosition */
	BlockPos func_180425_c();
}
