/*
 * Stores a Boolean as a json true or false, with null as JsonNull. Reading applies only a json
 * boolean and ignores any other input.
 */
package zalrano.util.multijson;

import zalrano.util.com.google.gson.JsonElement;
import zalrano.util.com.google.gson.JsonNull;
import zalrano.util.com.google.gson.JsonPrimitive;

public class MultiJsonPrimitive_Boolean extends MultiJsonPrimitive<Boolean,MultiJsonPrimitive_Boolean> {

	@Override
	protected JsonElement makeJson(Boolean data){
		return data==null?JsonNull.INSTANCE:new JsonPrimitive(data);
	}
	
	@Override
	protected void _readNextCompositeJson(JsonElement json, Object version,
			boolean keepJson){
		if(json.isJsonPrimitive()){
			JsonPrimitive prim = json.getAsJsonPrimitive();
			if(prim.isBoolean()){
				// Going through _setData means client saves are rewritten only when the value
				// changes.
				this._setData(prim.getAsBoolean());
			}
		}
	}
	
	@Override
	protected JsonElement getBaseJson(SaveFormEnum form){
		return JsonNull.INSTANCE;
	}

}
