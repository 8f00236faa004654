/*
 * Builds the map's components from the subclass's instance fields marked with MultiJsonData, and
 * keeps those fields pointing at the matching components in clones. close walks the class chain
 * from the concrete class up to this class. It registers each marked field under an ElementName of
 * its field name. It hands the field's current value to addGeneral when client is true, or to
 * addServerOnly otherwise, and only then runs the superclass close. clone lets the superclass copy
 * the components, then writes each copy back into the clone's fields by name.
 */
package zalrano.util.multijson;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**a static map whose structure is defined on the code side through
 * {@link MultiJsonData} annotated fields, so the data is kept at a known
 * location with a fixed structure*/
public class MultiJsonMap_StaticSimple<Self extends MultiJsonMap_StaticSimple<Self>> extends MultiJsonMap_Static<Self>{
	/**
	 * Kept at runtime so close can find it by reflection; client picks between a general and a
	 * server-only component.
	 */
	@Retention(RetentionPolicy.RUNTIME)
	@Target(ElementType.FIELD)
	public static @interface MultiJsonData{
		boolean client();
	}
	private List<Field> elements;
	/**
	 * Maps each registered name to its field so clone can put the copied component back into that
	 * field.
	 */
	private Map<ElementName, Field> elementMap;
	@Override
	public Self close(){
		Class p=getClass();
		Map<String, Field> byname = new HashMap<>();
		elements=new ArrayList<>();
		elementMap=new HashMap<>();
		// The loop stops on reaching this class, so fields declared here or in its superclasses
		// are never scanned.
		while(p!=MultiJsonMap_StaticSimple.class){
			Field[] fs = p.getDeclaredFields();
			for(Field each : fs){
				if(!Modifier.isStatic(each.getModifiers())){
					MultiJsonData data = each.getAnnotation(MultiJsonData.class);
					if(data!=null){
						// A marked field must be declared with a MultiJsonBase type, or close
						// throws.
						if(MultiJsonBase.class.isAssignableFrom(each.getType())==false) throw new IllegalStateException();
						String name = each.getName();
						// Names must be unique across the whole chain, so a marked subclass field
						// with the same name as a marked superclass field throws.
						if(byname.containsKey(name)) throw new IllegalStateException();
						// Lets private fields be read here and written later in clone.
						each.setAccessible(true);
						byname.put(name,each);
						ElementName elemname=new ElementName<>(name);
						elementMap.put(elemname,each);
						elements.add(each);
						
						MultiJsonBase entry;
						try {
							// The value is read at close time, so the field must already be
							// assigned before close is called.
							entry=(MultiJsonBase) each.get(this);
						} catch (IllegalArgumentException e) {
							throw new IllegalStateException(e);
						} catch (IllegalAccessException e) {
							throw new IllegalStateException(e);
						}
						if(data.client()){
							addGeneral(elemname, entry);
						}else{
							addServerOnly(elemname, entry);
						}
					}
				}
			}
			p=p.getSuperclass();
		}
		// Rebuilt from the HashMap values, so the order follows the map rather than declaration
		// order.
		elements=new ArrayList<>(byname.values());
		return super.close();
	}
	@Override
	protected Self clone(MultiJsonContainer newParent, boolean includingServer){
		MultiJsonMap_StaticSimple<Self> clone = (MultiJsonMap_StaticSimple<Self>) super.clone(newParent, includingServer);
		for(Map.Entry<ElementName, Field> each : elementMap.entrySet()){
			ElementName name = each.getKey();
			MultiJsonBase value = clone.getComponent(name);
			Field field = each.getValue();
			try{
				// Without this the clone's fields would still refer to the original's components.
				field.set(clone, value);
			}catch(IllegalArgumentException e){
				throw new IllegalStateException(e);
			}catch(IllegalAccessException e){
				throw new IllegalStateException(e);
			}
		}
		return clone.stupidCastSelf();
	}
}
