package zalrano.util.copies;

import java.util.Map;

/** A Map whose clone() also copies the values that can be cloned, so the copy can change apart. */
public interface CloneableMap<K,V> extends Map<K,V>, Cloneable{
	CloneableMap<K,V> clone();
}
