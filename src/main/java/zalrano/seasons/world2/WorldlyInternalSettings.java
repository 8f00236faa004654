/*
 * Holds internal world state: whether the last day has passed, the last world time, whether the
 * seasons mod is connected, and a rerender flag. The first two write their JSON straight into the
 * server save and ignore change marks in every other save form. The connected flag and rerender
 * are set to true on connect, and on the client side each rerender write asks the proxy for a
 * refresh.
 */
package zalrano.seasons.world2;

import net.minecraftforge.fml.common.FMLCommonHandler;

import zalrano.seasons.SeasonsMod;
import zalrano.util.multijson.MultiJsonMap_StaticSimple;
import zalrano.util.multijson.MultiJsonPrimitive_Boolean;
import zalrano.util.multijson.MultiJsonPrimitive_Number;

public class WorldlyInternalSettings extends MultiJsonMap_StaticSimple<WorldlyInternalSettings> {
	@MultiJsonData(client = true)
	public MultiJsonPrimitive_Boolean haslastdaypassed = new MultiJsonPrimitive_Boolean(){
		@Override
		protected JsonSave makeSave(SaveFormEnum form){
			// For every form except the server save, markAsChanged does nothing, so changes to
			// this value are not flagged there.
			if(form != SaveFormEnum.ServerSave)return new JsonSave(this, form){
				@Override
				public void markAsChanged(){}
			};
			return super.makeSave(form);
		}
		@Override
		public MultiJsonPrimitive_Boolean setData(Boolean data){
			// Writes the new JSON into the server save's parent, if such a save exists, and then
			// stores the value through __setData_direct instead of the usual setter.
			JsonSave save = getSave(SaveFormEnum.ServerSave);
			if(save != null)save.setJsonInParent(makeJson(data));
			__setData_direct(data);
			return stupidCastSelf();
		}
	}.setData(false);
	@MultiJsonData(client = true)
	public MultiJsonPrimitive_Number lastWorldTime = new MultiJsonPrimitive_Number(){
		@Override
		public MultiJsonPrimitive_Number setData(Number data){
			JsonSave save = getSave(SaveFormEnum.ServerSave);
			if(save != null)save.setJsonInParent(makeJson(data));
			__setData_direct(data);
			return stupidCastSelf();
		}
		@Override
		protected JsonSave makeSave(SaveFormEnum form){
			if(form != SaveFormEnum.ServerSave)return new JsonSave(this, form){
				@Override
				public void markAsChanged(){}
			};
			return super.makeSave(form);
		}
	}.setData(0);
	/**for use with client side situations where we know that the seasons mod is present
	 * <br>note that this has a side-effect of automatically setting it to true during connect*/
	@MultiJsonData(client = true)
	public MultiJsonPrimitive_Boolean seasonsConnected = new MultiJsonPrimitive_Boolean(){
		@Override
		protected void connect(Object reference){
			// Sets the value to true whatever the reference is.
			super.setData(true);
		}
	}.setData(false);
	/**set to true upon connect; on the client side, every change to it flags the proxy for a refresh*/
	@MultiJsonData(client = true)
	public MultiJsonPrimitive_Boolean rerender = new MultiJsonPrimitive_Boolean(){
		@Override
		protected void connect(Object reference){
			this.setData(true);
		}
		protected JsonSave makeSave(SaveFormEnum form){
			return new JsonSave(this, form);
		}
		public MultiJsonPrimitive_Boolean setData(Boolean data){
			return super.setData(data);
		}
		// Stores the value, and only when running on the client side also sets proxy.needsRefresh.
		protected void _setData(Boolean data){
			__setData_unsafe(data);
			if(FMLCommonHandler.instance().getEffectiveSide().isClient())
				SeasonsMod.proxy.needsRefresh=true;
		}
	}.setData(false);
	
	public WorldlyInternalSettings(){
		this.close();
	}
	
}
