/*
 * A crop setting holding one Boolean. Only a JSON true or false is accepted; a string such as
 * "true" or a number gets a note, so load_ifNotBad keeps the old value.
 */
package zalrano.seasons.world.crop;

import zalrano.util.com.google.gson.JsonElement;
import zalrano.util.com.google.gson.JsonPrimitive;
import zalrano.util.misc.Pair;

public class CropComponentBoolean extends CropComponentBase<Boolean,Boolean>{
	public CropComponentBoolean(Boolean defaultValue){
		super(defaultValue);
	}
	@Override
	protected Pair<Boolean,CropErrorNote> loadComponent(Boolean previous, JsonElement json){
		if(json.isJsonPrimitive() && json.getAsJsonPrimitive().isBoolean())
			return new Pair<Boolean,CropErrorNote>(json.getAsBoolean(), null);
		return new Pair<Boolean,CropErrorNote>(null, new CropErrorNote("json wasn't a Boolean", false));
	}
	@Override
	protected JsonElement saveComponent(Boolean data){
		// Written back as a JSON boolean, so it reloads through the check above.
		return new JsonPrimitive(data);
	}
	@Override
	public Class<Boolean> getRefinedType(){
		return Boolean.class;
	}
}
