/*
 * Resolves JSON strings to constants of one enum type, matching names without regard to case, and
 * keeps one cached name-to-constant table per enum class. loadComponent calls getValue, which
 * makes sure a CacheData exists for the class and then looks up the string in that table.
 */
package zalrano.seasons.world.crop;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

import zalrano.util.com.google.gson.JsonElement;
import zalrano.util.com.google.gson.JsonPrimitive;
import zalrano.util.misc.Pair;

public class CropComponentEnum<T extends Enum> extends CropComponentBase<T,T> {
	private final Class<T> enumType;

	public CropComponentEnum(T defaultValue) {
		super(defaultValue);
		if(defaultValue == null)
			throw new NullPointerException();
		// The enum class is taken from the default value, which is why a null default is rejected
		// just above.
		this.enumType = (Class<T>) defaultValue.getClass();
	}
	
	/**
	 * Weak keys let a cached table be dropped together with its enum class.
	 */
	private static final Map<Class<Enum>,CacheData> cachedValueNames = new WeakHashMap<>();
	private static final class CacheData{
		Class<Enum> clazz;
		Map<String,Enum> map;
		Enum[] valueArray;
		CacheData(Class<Enum> clazz){
			this.clazz = clazz;
			generate();
		}
		Enum getValue(String name){
			// generate stores its keys uppercased, so "spring" and "Spring" both find a constant
			// named SPRING.
			name = name.toUpperCase();
			Enum value = map.get(name);
			if(value == null){
				// On a miss, the table is rebuilt only if the class's current constants differ
				// from the cached array, and then the lookup is tried once more. A name that is
				// still missing yields null.
				check();
				value = map.get(name);
			}
			return value;
		}
		void check(){
			if(!Arrays.equals(valueArray, clazz.getEnumConstants()))
				generate();
		}
		synchronized void generate(){
			Enum[] values = clazz.getEnumConstants();
			this.valueArray = values;
			this.map = new HashMap<String,Enum>();
			for(Enum val : values)
				map.put(val.toString().toUpperCase(), val);
		}
	}
	
	private static void cacheValues(Class<Enum> clazz){
		// The CacheData is built before the lock is taken and the key is tested again inside the
		// lock. If two threads race, the first stored entry is kept and the other is discarded.
		if(!cachedValueNames.containsKey(clazz)){
			CacheData add = new CacheData(clazz);
			if(!cachedValueNames.containsKey(clazz)){
				synchronized(cachedValueNames){
					if(!cachedValueNames.containsKey(clazz)){
						cachedValueNames.put(clazz, add);
					}
				}
			}
		}
	}
	private static <T extends Enum> T getValue(Class<T> clazz, String name){
		cacheValues((Class)clazz);
		return (T) cachedValueNames.get((Class)clazz).getValue(name);
	}
	@Override
	protected Pair<T, CropErrorNote> loadComponent(T previous, JsonElement json) {
		if(json.isJsonPrimitive()){
			JsonPrimitive primitive = json.getAsJsonPrimitive();
			if(primitive.isString()){
				String val = primitive.getAsString();
				T value = getValue(enumType, val);
				// A null here means no constant matched the name, even after a possible rebuild.
				if(value == null)
					return new Pair(null,new CropErrorNote("json wasn't naming a member of the Enum",false));
				return new Pair(value, null);
			}
		}
		return new Pair(null,new CropErrorNote("json wasn't a String",false));
	}

	@Override
	protected JsonElement saveComponent(T data) {
		return null;
	}
	@Override
	public Class<T> getRefinedType() {
		return enumType;
	}


}
