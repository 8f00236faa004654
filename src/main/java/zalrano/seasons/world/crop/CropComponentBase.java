package zalrano.seasons.world.crop;

import java.util.Random;

import zalrano.util.com.google.gson.JsonElement;
import zalrano.util.com.google.gson.JsonPrimitive;
import zalrano.util.misc.Pair;

/**
 * Holds one setting's value of type T; K is the type of one entry of it (see getLikeFromArray).
 * Subclasses read and write the JSON form.
 */
public abstract class CropComponentBase<T,K> implements Cloneable{
	private T value;

	protected CropComponentBase(T defaultValue){
		this.value = defaultValue;
	}
	public T getValue(){
		return value;
	}
	public void setValue(T value){
		this.value = value;
	}
	/** The entry at index for components holding arrays; any other component returns its value. */
	@SuppressWarnings("unchecked")
	public K getLikeFromArray(int index){
		return (K)value;
	}
	/**
	 * Reads json into the value unless it is bad, in which case the value stays. v1 is the note of
	 * any problem (null if none), v2 is true when the value was taken.
	 */
	public Pair<CropErrorNote,Boolean> load_ifNotBad(JsonElement json){
		if(json == null)
			return new Pair<>(new CropErrorNote("json is missing", false), false);
		Pair<T,CropErrorNote> load = loadComponent(value, json);
		if(load.v1 == null)
			return new Pair<>(load.v2 != null ? load.v2 : new CropErrorNote("json couldn't be read", false), false);
		value = load.v1;
		return new Pair<>(load.v2, true);
	}
	/** Returns the read value, or null with a note saying why json is bad. */
	protected abstract Pair<T,CropErrorNote> loadComponent(T previous, JsonElement json);
	/** May return null for the plain form: the value's text. */
	protected abstract JsonElement saveComponent(T data);
	public abstract Class<T> getRefinedType();

	/** The same form goes to the client and to the files. */
	public JsonElement getSave(boolean client){
		JsonElement save = saveComponent(value);
		return save != null || value == null ? save : new JsonPrimitive(value.toString());
	}
	@Override
	@SuppressWarnings("unchecked")
	public CropComponentBase<T,K> clone(){
		try{
			return (CropComponentBase<T,K>)super.clone();
		}catch(CloneNotSupportedException e){
			throw new RuntimeException(e);
		}
	}
	/** Rounds down or up at random so that on average the result equals the number: 2.3 gives 3 three times in ten. */
	public static int convertToIntRandomly(Number number, Random rand){
		double value = number.doubleValue();
		double floor = Math.floor(value);
		return (int)floor + (rand.nextDouble() < value - floor ? 1 : 0);
	}
}
