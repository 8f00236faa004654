package zalrano.util.copies;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * clone() copies every Cloneable value through its own clone(), found up its class chain even when
 * protected; other values are shared.
 */
public class CloningHashMap<K,V> extends HashMap<K,V> implements CloneableMap<K,V>{
	@Override
	@SuppressWarnings("unchecked")
	public CloningHashMap<K,V> clone(){
		CloningHashMap<K,V> ret = (CloningHashMap<K,V>)super.clone();
		for(Map.Entry<K,V> each : ret.entrySet())
			each.setValue(copy(each.getValue()));
		return ret;
	}

	@SuppressWarnings("unchecked")
	static <V> V copy(V value){
		if(!(value instanceof Cloneable))
			return value;
		for(Class<?> c = value.getClass(); c != null && c != Object.class; c = c.getSuperclass()){
			try{
				Method clone = c.getDeclaredMethod("clone");
				clone.setAccessible(true);
				return (V)clone.invoke(value);
			}catch(NoSuchMethodException e){
				//look in the superclass
			}catch(Exception e){
				throw new RuntimeException("could not clone "+value, e);
			}
		}
		return value;
	}

	/** Each key gets its own clone of value; a null iterator gives one entry under the null key. */
	public static <K,V> CloningHashMap<K,V> expandIntoMap(Iterator<K> keys, V value){
		CloningHashMap<K,V> ret = new CloningHashMap<>();
		if(keys == null)
			ret.put(null, copy(value));
		else
			while(keys.hasNext())
				ret.put(keys.next(), copy(value));
		return ret;
	}

	/**
	 * As expandIntoMap, but the first key gets value itself and only the others get clones, for a
	 * value nothing else holds.
	 */
	public static <K,V> CloningHashMap<K,V> expandIntoMap_includingOriginal(Iterator<K> keys, V value){
		CloningHashMap<K,V> ret = new CloningHashMap<>();
		if(keys == null)
			ret.put(null, value);
		else{
			boolean first = true;
			while(keys.hasNext()){
				ret.put(keys.next(), first ? value : copy(value));
				first = false;
			}
		}
		return ret;
	}
}
