package zalrano.seasons.world.crop;

import java.lang.reflect.Array;
import java.util.Arrays;

import zalrano.util.com.google.gson.JsonArray;
import zalrano.util.com.google.gson.JsonElement;
import zalrano.util.misc.Pair;

/**
 * An array setting, such as one value per crop age; each entry is read and written by the entry
 * component. A loaded array may be longer than the default but not shorter.
 */
public class CropComponentArray<E> extends CropComponentBase<E[],E>{
	private final CropComponentBase<E,?> entry;
	private final int minLength;

	/** length entries, each the entry component's value. */
	public CropComponentArray(CropComponentBase<E,?> entry, int length){
		super(filled(entry, length));
		this.entry = entry;
		this.minLength = length;
	}
	@SuppressWarnings("unchecked")
	private static <E> E[] filled(CropComponentBase<E,?> entry, int length){
		E[] ret = (E[])Array.newInstance(entry.getRefinedType(), length);
		Arrays.fill(ret, entry.getValue());
		return ret;
	}
	/** Past the end, the last entry stands for all later ones. */
	@Override
	public E getLikeFromArray(int index){
		E[] value = getValue();
		return value[Math.max(0, Math.min(index, value.length-1))];
	}
	@Override
	protected Pair<E[],CropErrorNote> loadComponent(E[] previous, JsonElement json){
		if(!json.isJsonArray())
			return new Pair<E[],CropErrorNote>(null, new CropErrorNote("json wasn't an Array", false));
		JsonArray array = json.getAsJsonArray();
		if(array.size() < minLength)
			return new Pair<E[],CropErrorNote>(null, new CropErrorNote("json Array has fewer than "+minLength+" entries", false));
		E[] ret = filled(entry, array.size());
		CropErrorNote problems = null;
		for(int i = 0; i < ret.length; i++){
			Pair<E,CropErrorNote> load = entry.loadComponent(previous[Math.min(i, previous.length-1)], array.get(i));
			if(load.v1 == null){
				if(problems == null)
					problems = new CropErrorNote();
				problems.addSubNote(new CropErrorNote("entry "+i, false).addSubNote(load.v2));
			}
			ret[i] = load.v1;
		}
		return new Pair<E[],CropErrorNote>(problems == null ? ret : null, problems);
	}
	@Override
	protected JsonElement saveComponent(E[] data){
		JsonArray ret = new JsonArray();
		for(E each : data)
			ret.add(entry.saveComponent(each));
		return ret;
	}
	@Override
	@SuppressWarnings("unchecked")
	public Class<E[]> getRefinedType(){
		return (Class<E[]>)Array.newInstance(entry.getRefinedType(), 0).getClass();
	}
}
