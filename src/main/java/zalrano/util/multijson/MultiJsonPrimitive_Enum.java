/*
 * Stores an enum constant as its name. On connect with no value, it picks a random constant from
 * validForRandomizations and stores it through setData before the inherited connect runs. Reading
 * accepts only a string naming a constant of clazz.
 */
package zalrano.util.multijson;

import java.util.Random;

import zalrano.util.com.google.gson.JsonElement;
import zalrano.util.com.google.gson.JsonNull;
import zalrano.util.com.google.gson.JsonPrimitive;

public class MultiJsonPrimitive_Enum<E extends Enum<E>> extends MultiJsonPrimitive<E,MultiJsonPrimitive_Enum<E>>{
	private final Class<E> clazz;
	/**
	 * A random pick draws from this pool; an empty array makes nextInt throw whenever a pick is
	 * needed.
	 */
	private final E[] validForRandomizations;
	public MultiJsonPrimitive_Enum(Class<E> clazz){
		this(clazz,clazz.getEnumConstants());
	}
	public MultiJsonPrimitive_Enum(Class<E> clazz, E[] validForRandomizations){
		super();
		if(clazz==null) throw new NullPointerException();
		if(validForRandomizations==null) throw new NullPointerException();
		this.clazz=clazz;
		this.validForRandomizations=validForRandomizations;
	}

	@Override
	protected void connect(Object reference){
		// Called for its side effect, so a value exists before the inherited connect pushes it.
		getEnumValue_randomizeIfEmpty();
		//from MultiJsonPrimitive:
		_superConnect(reference);
	}
	/**
	 * Lets a subclass that overrides connect still reach MultiJsonPrimitive's connect.
	 */
	protected void _superConnect(Object reference){
		super.connect(reference);
	}
	public E getEnumValue_randomizeIfEmpty(){
		E val = this.getCurrentData();
		if(val==null){
			// With three constants in the pool, nextInt(3) gives index 0, 1 or 2 with equal
			// chance.
			val=validForRandomizations[(new Random()).nextInt(validForRandomizations.length)];
			this.setData(val);
		}
		return val;
	}
	@Override
	protected JsonElement makeJson(E data){
		// A constant RED becomes the json string "RED".
		return data==null?JsonNull.INSTANCE:new JsonPrimitive(data.name());
	}
	@Override
	protected void _readNextCompositeJson(JsonElement json, Object version,
			boolean keepJson){
		if(json.isJsonPrimitive()){
			JsonPrimitive prim = json.getAsJsonPrimitive();
			if(prim.isString()){
				String name = prim.getAsString();
				E e = this.getFromName(name);
				// An unknown name leaves the current value unchanged.
				if(e!=null){
					this._setData(e);
				}
			}
		}
	}
	protected E getFromName(String name){
		// A name that matches no constant, such as the empty base json, gives null.
		try{
			return Enum.valueOf(clazz, name);
		}catch(IllegalArgumentException e){
			return null;
		}
	}
	@Override
	protected JsonElement getBaseJson(SaveFormEnum form){
		// An empty string, which getFromName maps to null, so it never overwrites a value.
		return new JsonPrimitive("");
	}
}
