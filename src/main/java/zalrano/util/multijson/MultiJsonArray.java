/*
 * Keeps a fixed-length JSON array of clones of one template node. reverseData maps each element to
 * its slot index. That index selects the matching entry in this node's saved JSON array when an
 * element asks for or replaces its JSON. Reading needs an incoming array of exactly the same
 * length, and writing gives one entry per slot. Roots, connect and initialConnect are passed to
 * every element.
 */
package zalrano.util.multijson;

import java.lang.reflect.Array;
import java.util.HashMap;
import java.util.Map;

import zalrano.util.com.google.gson.JsonArray;
import zalrano.util.com.google.gson.JsonElement;
import zalrano.util.com.google.gson.JsonNull;

public class MultiJsonArray<Self extends MultiJsonArray<Self,ContainType>, ContainType extends MultiJsonBase<ContainType>> extends MultiJsonContainer<Self>{
	
	private ContainType[]	data;
	private Map<ContainType,Integer> reverseData;
	
	public MultiJsonArray(ContainType data, int copies){
		// At least one copy is needed. With copies 2, data has length 2 and each slot holds its
		// own clone of the template parented to this array, so the template itself is never
		// stored.
		if(copies<1) throw new IllegalArgumentException();
		this.data = (ContainType[])Array.newInstance(data.getClass(), copies);
		reverseData = new HashMap<ContainType, Integer>();
		for(int c=0;c<copies;c++){
			reverseData.put(this.data[c] = data.clone(this),c);
		}
	}
	public int size(){
		return data.length;
	}
	@Override
	protected void giveRoot(MultiJsonRoot root){
		super.giveRoot(root);
		for(ContainType e : data){
			e.giveRoot(root);
		}
	}
	@Override
	public Self clone(MultiJsonContainer newParent){
		MultiJsonArray<Self,ContainType> clone = (MultiJsonArray<Self,ContainType>)super.clone(newParent);
		int copies = data.length;
		clone.reverseData = new HashMap<ContainType, Integer>();
		if(copies!=0){
			// The new element array takes the runtime class of the first element, and copies is at
			// least one for any array built by the constructor.
			clone.data = (ContainType[])Array.newInstance(this.data[0].getClass(), copies);
			for(int i=0;i<copies;i++){
				clone.reverseData.put(clone.data[i] = this.data[i].clone(clone),i);
			}
		}
		return clone.stupidCastSelf();
	}
	
	@Override
	protected JsonElement _requestingMyUpdatedJson(MultiJsonBase multiJsonBase,SaveFormEnum saveType){
		// A node that is not one of this array's elements is rejected.
		Integer index = reverseData.get(multiJsonBase);
		if(index==null) throw new IllegalArgumentException();
		JsonSave save = getSave(saveType);
		if(save!=null){
			// For example, the element at index 2 gets entry 2 of this array's latest saved JSON;
			// fetching that may in turn ask this array's own parent.
			return save.getLatestJsonForSaving().getAsJsonArray().get(index);
		}
		return null;
	}
	@Override
	protected void _replaceJsonForNonContainer(MultiJsonBase base, SaveFormEnum saveType, JsonElement json){
		Integer index = reverseData.get(base);
		if(index==null) throw new IllegalArgumentException();
		JsonSave save = getSave(saveType);
		if(save!=null){
			JsonArray jsonarray = save.getLatestJsonForSaving().getAsJsonArray();
			jsonarray.set(index, json);
		}
	}
	@Override
	protected void _readNextCompositeJson(JsonElement json, Object version, boolean keepJson){
		if(json==null || json.isJsonNull()) return;
		if(!json.isJsonArray()) throw new RuntimeException();
		JsonArray array = json.getAsJsonArray();
		int size = size();
		// The lengths must match. A JsonNull entry leaves that slot's element untouched.
		if(array.size()!=size) throw new RuntimeException();
		JsonElement elm;
		for(int e=0;e<size;e++){
			elm = array.get(e);
			if(!elm.isJsonNull())
				data[e].readNextCompositeJson(elm, version, keepJson);
		}
	}
	@Override
	protected JsonElement getBaseJson(SaveFormEnum form){
		JsonArray array = new JsonArray();
		for(ContainType each:data){
			array.add(each.getBaseJson(form));
		}
		return array;
	}
	@Override
	protected JsonElement getBaseJsonType_noData(SaveFormEnum form){
		JsonArray array = new JsonArray();
		int size = size();
		for(int e=0;e<size;e++){
			// The no-data form is an array of JsonNull of the same length, which reading skips
			// slot by slot.
			array.add(JsonNull.INSTANCE);
		}
		return array;
	}
	@Override
	protected void connect(Object reference){
		for(ContainType each:data){
			each.connect(reference);
		}
	}
	public void initialConnect(SaveFormEnum form){
		for(ContainType e:data){
			e.initialConnect(form);
		}
	}
}
