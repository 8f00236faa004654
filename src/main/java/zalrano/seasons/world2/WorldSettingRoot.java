/*
 * Roots the world settings JSON tree around a WorldlySettings instance and sends its data to
 * clients through PacketHandler. A joining player receives the full new-client form and then the
 * client crop data as UTF-8 JSON text. updateClients sends pending changes to every player in the
 * world's dimension, and connect loads crops after the base connection.
 */
package zalrano.seasons.world2;

import java.nio.charset.StandardCharsets;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.world.World;

import zalrano.seasons.PacketHandler;
import zalrano.util.multijson.MultiJsonBase;
import zalrano.util.multijson.MultiJsonRoot;

public class WorldSettingRoot extends MultiJsonRoot<WorldSettingRoot, WorldlySettings> {

	public WorldSettingRoot(WorldlySettings contents) {
		super(contents);
	}

	public void playerJoinedWorld(EntityPlayerMP player){
		PacketHandler.sendPacket(PacketHandler.MessageTypeEnum.SeasonWorldData2_New_Data, getClientByteArray(MultiJsonBase.SaveFormEnum.NewClient), player);
		PacketHandler.sendPacket(PacketHandler.MessageTypeEnum.SeasonCropInfoData, get().getClientCrops().toString().getBytes(StandardCharsets.UTF_8), player);
	}
	
	protected void updateClients(World world){
		// A null result means nothing has changed, so no packet is sent.
		byte[] data = getAndResetClientUpdate();
		if(data != null)
			PacketHandler.sendPackettoDimension(PacketHandler.MessageTypeEnum.SeasonWorldData2_Update_Data, data, world);
	}
	
	@Override
	public void connect(Object reference){
		super.connect(reference);
		// The reference must be a World, or this cast throws. Crops are loaded only after
		// super.connect has run.
		World world = (World)reference;
		get().loadCrops(world);
	}
	
}
