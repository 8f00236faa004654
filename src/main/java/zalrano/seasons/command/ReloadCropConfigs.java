/*
 * An op-only subcommand that reloads the general crop files into the template, asks the world data
 * to reload its crops, and then confirms in chat.
 */
package zalrano.seasons.command;

import java.util.Collections;
import java.util.List;

import net.minecraft.command.ICommandSender;
import net.minecraft.util.ChatComponentText;

import zalrano.seasons.SeasonsMod;
import zalrano.util.command.ICommandHolder;
import zalrano.util.command.SubCommand_base;

/**
 * Rereads the crop settings files, general and of every loaded world, and sends the new settings to
 * the players.
 */
public class ReloadCropConfigs extends SubCommand_base {

	protected ReloadCropConfigs(ICommandHolder addTo) {
		super(addTo, "ReloadCropConfigs");
	}

	@Override
	public String getCommandUsage(ICommandSender sender) {
		return this.getCommandTrack();
	}

	@Override
	public boolean canCommandSenderUseCommand(ICommandSender sender) {
		// Needs permission level 2 under this command's permission name.
		return sender.func_70003_b(2, this.getPermissionName());
	}

	@Override
	public List<String> addTabCompletionOptions(ICommandSender sender, String[] args, int level) {
		return Collections.EMPTY_LIST;
	}

	@Override
	public void processCommand(ICommandSender sender, String[] args, int level) {
		// Does nothing when general crop settings are turned off in the config.
		SeasonsMod.loadGeneralCrops();
		SeasonsMod.proxy.getWorldData().reloadCrops();
		// The confirmation is sent no matter whether any file was read.
		sender.func_145747_a(new ChatComponentText("reloaded the crop settings"));
	}

}
