/*
 * Keeps a JSON object whose named children are registered once, by addGeneral or addServerOnly,
 * until close freezes the set. map and reverse link each name to its child and back, so a child's
 * save requests become reads and writes of the property with its name in this node's saved object.
 * Names in nonClientSettings mark server-only children. These are left out of client copies,
 * client initialConnect and client marking. Reading visits each registered name and passes the
 * matching property, when present and not null, to its child.
 */
package zalrano.util.multijson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import zalrano.util.com.google.gson.JsonElement;
import zalrano.util.com.google.gson.JsonObject;

public class MultiJsonMap_Static<Self extends MultiJsonMap_Static<Self>> extends MultiJsonContainer<Self>{
	/**
	 * Key compared and hashed by its string alone, so two instances with the same string are the
	 * same key. The type parameter only ties getComponent's return type to the child registered
	 * under the name.
	 */
	public static class ElementName<Type extends MultiJsonBase>{
		private final String name;
		public ElementName(String name){
			if(name==null) throw new NullPointerException();
			this.name = name;
		}
		@Override
		public boolean equals(Object o){
			if(o instanceof ElementName){
				return ((ElementName)o).name.equals(this.name);
			}
			return false;
		}
		@Override
		public int hashCode(){
			return name.hashCode();
		}
	}
	private List<ElementName> nonClientSettings = new ArrayList<ElementName>();
	private Map<ElementName,MultiJsonBase> map;
	private Map<MultiJsonBase,ElementName> reverse;
	private boolean closed = false;
	public MultiJsonMap_Static(){
		map = new HashMap<ElementName, MultiJsonBase>(4);
		reverse = new HashMap<MultiJsonBase, ElementName>(4);
	}
	public Self close(){
		closed = true;
		return stupidCastSelf();
	}
	/**
	 * The child is registered as usual and its name marked server-only. addGeneral's checks run
	 * first, so a rejected add leaves the list unchanged.
	 */
	public <Type extends MultiJsonBase> MultiJsonMap_Static addServerOnly(ElementName<Type> name, Type data){
		addGeneral(name,data);
		nonClientSettings.add(name);
		return this;
	}
	public <Type extends MultiJsonBase> MultiJsonMap_Static addGeneral(ElementName<Type> name, Type data){
		if(closed) throw new IllegalStateException();
		// A duplicate name or child is rejected, and after close any add throws
		// IllegalStateException.
		if(map.containsKey(name)) throw new IllegalArgumentException();
		if(reverse.containsKey(data)) throw new IllegalArgumentException();
		map.put(name, data);
		reverse.put(data, name);
		// The child's parent becomes this map, so its saves ask this map for their JSON.
		data._setParent(this);
		return this;
	}
	public <Type extends MultiJsonBase> Type getComponent(ElementName<Type> name){
		// Returns null for a name that was never registered.
		return (Type)map.get(name);
	}
	@Override
	protected void giveRoot(MultiJsonRoot root){
		super.giveRoot(root);
		for(MultiJsonBase e : map.values()){
			e.giveRoot(root);
		}
	}
	@Override
	protected JsonElement _requestingMyUpdatedJson(MultiJsonBase multiJsonBase,SaveFormEnum saveType){
		ElementName name = reverse.get(multiJsonBase);
		if(name==null) throw new IllegalArgumentException();
		JsonSave save = getSave(saveType);
		if(save!=null){
			// A child's JSON is the property named after it in this map's latest saved object. If
			// that property is absent, the result is null and the child's save writes its empty
			// form here.
			return save.getLatestJsonForSaving().getAsJsonObject().get(name.name);
		}
		return null;
	}
	@Override
	protected void _replaceJsonForNonContainer(MultiJsonBase base, SaveFormEnum saveType, JsonElement json){
		ElementName name = reverse.get(base);
		if(name==null) throw new IllegalArgumentException();
		JsonSave save = getSave(saveType);
		if(save!=null){
			// add replaces any existing property with the same name.
			save.getLatestJsonForSaving().getAsJsonObject().add(name.name,json);
		}
	}
	@Override
	protected void _readNextCompositeJson(JsonElement json, Object version, boolean keepJson){
		if(json==null || json.isJsonNull()) return;
		if(!json.isJsonObject()) throw new RuntimeException();
		JsonObject jo = json.getAsJsonObject();
		ElementName name;
		JsonElement je;
		MultiJsonBase data;
		for(Entry<ElementName, MultiJsonBase> eachPair : map.entrySet()){
			name = eachPair.getKey();
			je = jo.get(name.name);
			// A missing or null property leaves that child as it is, and properties under
			// unregistered names are ignored.
			if(je==null || je.isJsonNull()) continue;
			data = eachPair.getValue();
			data._readNextCompositeJson(je, version, keepJson);
		}
	}
	@Override
	protected JsonElement getBaseJson(SaveFormEnum form){
		JsonObject json = new JsonObject();
		ElementName name;
		MultiJsonBase data;
		for(Entry<ElementName, MultiJsonBase> eachPair : map.entrySet()){
			name = eachPair.getKey();
			data = eachPair.getValue();
			json.add(name.name,data.getBaseJson(form));
		}
		return json;
	}
	@Override
	protected JsonElement getBaseJsonType_noData(SaveFormEnum form){
		JsonObject json = new JsonObject();
		ElementName name;
		MultiJsonBase data;
		for(Entry<ElementName, MultiJsonBase> eachPair : map.entrySet()){
			name = eachPair.getKey();
			data = eachPair.getValue();
			// Each child contributes its own no-data form under its name.
			json.add(name.name,data.getBaseJsonType_noData(form));
		}
		return json;
	}
	@Override
	protected JsonElement getBaseJsonType_absolutelyNoData(){
		// With an empty object as this map's empty form, each child's save adds its own property
		// when that save first fetches JSON.
		return new JsonObject();
	}
	@Override
	public Self clone(MultiJsonContainer newParent){
		return this.clone(newParent,true);
	}
	protected Self clone(MultiJsonContainer newParent, boolean includingServer){
		MultiJsonMap_Static<Self> clone = (MultiJsonMap_Static<Self>)super.clone(newParent);
		clone.map = new HashMap<ElementName, MultiJsonBase>();
		clone.reverse = new HashMap<MultiJsonBase, ElementName>();
		ElementName name;
		MultiJsonBase child;
		for(Entry<ElementName, MultiJsonBase> each : map.entrySet()){
			name = each.getKey();
			// When includingServer is false, server-only children are skipped, so the copy has no
			// such name or property.
			if(!includingServer)
				if(nonClientSettings.contains(name)) continue;
			child = each.getValue().clone(clone);
			clone.map.put(name, child);
			clone.reverse.put(child, name);
		}
		return clone.stupidCastSelf();
	}
	@Override
	public Self getClientMultiJson(MultiJsonContainer newParent){
		// Unlike the base version, this does not mark the copy afterwards; it carries client saves
		// only when this map had them.
		return this.clone(newParent, false);
	}
	@Override
	protected void connect(Object reference){
		for(MultiJsonBase e : map.values()){
			e.connect(reference);
		}
	}
	public void initialConnect(SaveFormEnum form){
		boolean client = form.involvesClient;
		for(Entry<ElementName, MultiJsonBase> e : map.entrySet()){
			// For forms that involve a client, server-only children are not connected.
			if(client && nonClientSettings.contains(e.getKey())) continue;
			e.getValue().initialConnect(form);
		}
	}
	@Override
	protected void markAsHavingClientConnection(){
		super.markAsHavingClientConnection();
		for(Entry<ElementName, MultiJsonBase> e : map.entrySet()){
			// Server-only children get no client saves, so their getSave for client forms returns
			// null.
			if(nonClientSettings.contains(e.getKey())) continue;
			e.getValue().markAsHavingClientConnection();
		}
	}
}
