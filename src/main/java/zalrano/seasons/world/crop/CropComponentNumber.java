/*
 * A crop setting holding one Number, which is both its value and its entry type. Only a JSON
 * number is accepted; a quoted "5" is rejected with a note.
 */
package zalrano.seasons.world.crop;

import zalrano.util.com.google.gson.JsonElement;
import zalrano.util.com.google.gson.JsonPrimitive;
import zalrano.util.misc.Pair;

public class CropComponentNumber extends CropComponentBase<Number,Number>{
	public CropComponentNumber(Number defaultValue){
		super(defaultValue);
	}
	@Override
	protected Pair<Number,CropErrorNote> loadComponent(Number previous, JsonElement json){
		if(json.isJsonPrimitive() && json.getAsJsonPrimitive().isNumber())
			return new Pair<Number,CropErrorNote>(json.getAsNumber(), null);
		return new Pair<Number,CropErrorNote>(null, new CropErrorNote("json wasn't a Number", false));
	}
	@Override
	protected JsonElement saveComponent(Number data){
		// Written as a JSON number, so a saved value passes loadComponent's check when read again.
		return new JsonPrimitive(data);
	}
	@Override
	public Class<Number> getRefinedType(){
		return Number.class;
	}
}
