/*
 * Keeps a growable JSON list of clones of one template node, stored as an object with a load-logic
 * string and a data array. New elements come only from appendNew, which records each element's
 * index in reverse so that an element's save requests map to entries of the data array. Reading
 * either clears and rebuilds the list (REPLACE) or adds to it (APPEND). Full JSON is written as
 * REPLACE with every element; the empty form is APPEND with no elements, so reading an empty form
 * keeps the existing contents.
 */
package zalrano.util.multijson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import zalrano.util.com.google.gson.JsonArray;
import zalrano.util.com.google.gson.JsonElement;
import zalrano.util.com.google.gson.JsonObject;
import zalrano.util.com.google.gson.JsonPrimitive;

public class MultiJsonList<Self extends MultiJsonList<Self,ContainType>, ContainType extends MultiJsonBase<ContainType>> extends MultiJsonContainer<Self>{
	private static final String LOADLOGICTAG = "LoadLogic",
		DATATAG = "array";
	protected static enum LoadLogicEnum{
		REPLACE,
		APPEND;
		public static LoadLogicEnum getLogic(String name){
			if(name==null) return null;
			name = name.toUpperCase();
			if(name.equals("REPLACE")) return REPLACE;
			if(name.equals("APPEND")) return APPEND;
			return null;
		}
	}
	/**
	 * Template cloned for each new element; it is never held in contents itself.
	 */
	private final ContainType unit;
	private List<ContainType> contents;
	private Map<ContainType,Integer> reverse;
	public MultiJsonList(ContainType containUnit){
		unit = containUnit;
		contents = new ArrayList<ContainType>();
		reverse = new HashMap<ContainType, Integer>();
	}
	public ContainType getAt(int index){
		return contents.get(index);
	}
	public ContainType appendNew(){
		// Each element is a clone of the template parented to this list. The index recorded is its
		// position before adding, so reverse and contents stay in step.
		ContainType add = unit.clone(this);
		int index = size();
		contents.add(add);
		reverse.put(add, index);
		return add;
	}
	public int size(){
		return contents.size();
	}
	@Override
	protected void giveRoot(MultiJsonRoot root){
		super.giveRoot(root);
		for(ContainType e : contents){
			e.giveRoot(root);
		}
	}
	@Override
	protected JsonElement _requestingMyUpdatedJson(MultiJsonBase multiJsonBase,SaveFormEnum saveType){
		Integer index = reverse.get(multiJsonBase);
		if(index==null) throw new IllegalArgumentException();
		JsonSave save = getSave(saveType);
		if(save!=null){
			// The element's JSON sits in the data array inside this list's saved object, at the
			// element's position in contents.
			return save.getLatestJsonForSaving().getAsJsonObject().getAsJsonArray(DATATAG).get(index);
		}
		return null;
	}
	@Override
	protected void _replaceJsonForNonContainer(MultiJsonBase base, SaveFormEnum saveType, JsonElement json){
		Integer index = reverse.get(base);
		if(index==null) throw new IllegalArgumentException();
		JsonSave save = getSave(saveType);
		if(save!=null){
			save.getLatestJsonForSaving().getAsJsonObject().getAsJsonArray(DATATAG).set(index, json);
		}
	}
	@Override
	protected void _readNextCompositeJson(JsonElement json, Object version, boolean keepJson){
		if(json==null || json.isJsonNull()) return;
		if(!json.isJsonObject()) throw new RuntimeException();
		JsonObject jo = json.getAsJsonObject();
		// Both keys are required. The load logic must be a string that names a known value, and
		// the data must be an array.
		if(!jo.has(DATATAG) || !jo.has(LOADLOGICTAG)) throw new RuntimeException();
		JsonElement 
		logicelem = jo.get(LOADLOGICTAG);
		if(logicelem==null || logicelem.isJsonNull()) throw new RuntimeException();
		if(!logicelem.isJsonPrimitive()) throw new RuntimeException();
		JsonPrimitive jp = logicelem.getAsJsonPrimitive();
		if(!jp.isString()) throw new RuntimeException();
		String logicString = jp.getAsString();
		// getLogic ignores case and gives null for any other name.
		LoadLogicEnum loadvalue = LoadLogicEnum.getLogic(logicString);
		if(loadvalue==null) throw new RuntimeException();
		JsonElement dataelem = jo.get(DATATAG);
		if(dataelem==null || dataelem.isJsonNull()) throw new RuntimeException();
		if(!dataelem.isJsonArray()) throw new RuntimeException();
		JsonArray ja = dataelem.getAsJsonArray();
		// For example, a list of 3 reading REPLACE with 2 entries ends with 2 elements at indexes
		// 0 and 1, while APPEND with 2 entries ends with 5, the new ones at 3 and 4.
		if(loadvalue==LoadLogicEnum.REPLACE){
			contents.clear();
			reverse.clear();
		}
		for(JsonElement jeS : ja){
			// Each data entry becomes a newly appended element, in array order, and is parsed by
			// that element.
			appendNew()._readNextCompositeJson(jeS, version, keepJson);
		}
	}
	@Override
	protected JsonElement getBaseJson(SaveFormEnum form){
		JsonObject wrapper = new JsonObject();
		// Full JSON is marked REPLACE, so whoever reads it discards its current contents first.
		wrapper.addProperty(LOADLOGICTAG, LoadLogicEnum.REPLACE.name());
		JsonArray array = new JsonArray();
		for(ContainType each:contents){
			array.add(each.getBaseJson(form));
		}
		wrapper.add(DATATAG, array);
		return wrapper;
	}
	@Override
	protected JsonElement getBaseJsonType_noData(SaveFormEnum form){
		JsonObject wrapper = new JsonObject();
		// The empty form is marked APPEND with an empty array, so reading it adds nothing and
		// keeps the existing elements.
		wrapper.addProperty(LOADLOGICTAG, LoadLogicEnum.APPEND.name());
		wrapper.add(DATATAG, new JsonArray());
		return wrapper;
	}
	@Override
	public Self clone(MultiJsonContainer newParent){
		// The copy gets its own list and index map, holding clones of this list's elements
		// parented to the copy.
		MultiJsonList<Self,ContainType> clone = (MultiJsonList<Self,ContainType>)super.clone(newParent);
		clone.contents = new ArrayList<ContainType>();
		clone.reverse = new HashMap<ContainType, Integer>();
		int size = this.size();
		ContainType e;
		for(int i=0;i<size;i++){
			e = this.contents.get(i).clone(clone);
			clone.contents.add(e);
			clone.reverse.put(e, i);
		}
		return clone.stupidCastSelf();
	}
	private boolean connected = false;
	@Override
	protected void connect(Object reference){
		if(!connected){
			for(ContainType e : contents){
				e.connect(reference);
			}
		}
	}
	public void initialConnect(SaveFormEnum form){
		for(ContainType e : contents){
			e.initialConnect(form);
		}
	}
}
