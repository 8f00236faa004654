/*
 * Stores a String as a json string, with null as JsonNull. Reading applies only json strings, and
 * the base json is an empty string.
 */
package zalrano.util.multijson;

import zalrano.util.com.google.gson.JsonElement;
import zalrano.util.com.google.gson.JsonNull;
import zalrano.util.com.google.gson.JsonPrimitive;

public class MultiJsonPrimitive_String extends MultiJsonPrimitive<String,MultiJsonPrimitive_String> {

	@Override
	protected void _readNextCompositeJson(JsonElement json, Object version,
			boolean keepJson){
		if(json.isJsonPrimitive()){
			JsonPrimitive prim = json.getAsJsonPrimitive();
			if(prim.isString()){
				// Going through _setData means an unchanged string does not rewrite client saves.
				this._setData(prim.getAsString());
			}
		}
	}
	
	@Override
	protected JsonElement getBaseJson(SaveFormEnum form){
		// Read back, this base json sets the value to the empty string rather than leaving it
		// null.
		return new JsonPrimitive("");
	}

	@Override
	protected JsonElement makeJson(String data){
		return data==null?JsonNull.INSTANCE:new JsonPrimitive(data);
	}

}
