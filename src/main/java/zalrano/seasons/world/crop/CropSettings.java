/*
 * Keeps crop components keyed by setting tags, marks some of them for clients, and records the
 * order in which each tag was first added. Components are registered through addComponentToBase
 * until lock() is called. getSave writes every component in that first-added order. getClient
 * writes only the client components. load_ifPossible and load_ClientData read JSON back into the
 * same components. clone and extrapolateClient produce copies whose components are cloned, so a
 * copy can be changed without touching the source.
 */
package zalrano.seasons.world.crop;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map.Entry;

import zalrano.util.com.google.gson.JsonElement;
import zalrano.util.com.google.gson.JsonObject;
import zalrano.util.misc.Pair;

public class CropSettings implements Cloneable{

	/**
	 * The tag's name is the JSON key for both saving and loading, so a component's data is only
	 * found again if its tag's name stays the same.
	 */
	private String settingKeyToString(SettingTag key){
		return key.name;
	}
	
	/**
	 * Holds one component per tag; adding a tag again replaces its component here.
	 */
	private HashMap<SettingTag,CropComponentBase> components = new HashMap<>();
	/** a list of the registered components and their order. a component added again under a name that is already present
	 * does not change this order list.*/
	private final List<SettingTag> registeredcomponentorder = new ArrayList<SettingTag>();
	/** the components that are allowed to be loaded in on the client side.*/
	private HashMap<SettingTag,CropComponentBase> clientComponents = new HashMap<>();
	
	/**
	 * Returns null for a tag that was never added; the cast is sound because addComponentToBase
	 * pairs each tag with a component of the same type parameters.
	 */
	@SuppressWarnings("unchecked")
	public <T,K> CropComponentBase<T, K> getComponent(SettingTag<T, K> name){
		return (CropComponentBase<T, K>) components.get(name);
	}
	
	public void lock(){
		locked = true;
	}
	
	private boolean locked = false;
	/**
	 * Throws once lock() has been called. Adding A, then B, then A again leaves the order list as
	 * [A, B], while the second A replaces the first in the components map.
	 */
	public <T,K> void addComponentToBase(SettingTag<T, K> name, boolean clientsAsWell, CropComponentBase<T, K> component){
		if(locked)throw new IllegalArgumentException();
		// Must be read before the put, because afterwards containsKey would always be true.
		boolean isNewName = !components.containsKey(name);
		components.put(name, component);
		if(clientsAsWell)
			clientComponents.put(name, component);
		if(isNewName)
			registeredcomponentorder.add(name);
	}
	
	@Override
	protected CropSettings clone(){
		CropSettings ret;
		try{
			ret = (CropSettings) super.clone();
		} catch (CloneNotSupportedException e){
			throw new RuntimeException();
		}
		// Copies the map and then clones each value, so the copy holds its own components rather
		// than the original's.
		ret.components = (HashMap<SettingTag, CropComponentBase>) ret.components.clone();
		Iterator<Entry<SettingTag, CropComponentBase>> iter = ret.components.entrySet().iterator();
		while(iter.hasNext()){
			Entry<SettingTag, CropComponentBase> component = iter.next();
			component.setValue(component.getValue().clone());
		}
		// The keys are copied first; then each client entry is pointed at the cloned component of
		// the same tag, so within the copy a client entry and its main entry are the same object.
		List<SettingTag> clientKeys = new ArrayList<SettingTag>(ret.clientComponents.keySet());
		ret.clientComponents = new HashMap<SettingTag, CropComponentBase>(ret.clientComponents);
		for(SettingTag eachClientKey : clientKeys){
			ret.clientComponents.put(eachClientKey, ret.components.get(eachClientKey));
		}
		return ret;
	}
	
	public JsonObject getClient(){
		JsonObject data = new JsonObject();
		for(Entry<SettingTag, CropComponentBase> each : clientComponents.entrySet()){
			JsonElement part = each.getValue().getSave(true);
			// Components that return null for client data are left out of the object.
			if(part != null)data.add(settingKeyToString(each.getKey()), part);
		}
		// Returns null instead of an empty object, so callers can tell that nothing needs sending.
		return data.entrySet().isEmpty() ? null : data;
	}
	
	public JsonObject getSave(){
		JsonObject data = new JsonObject();
		for(SettingTag each : registeredcomponentorder){
			data.add(settingKeyToString(each), components.get(each).getSave(false));
		}
		return data;
	}
	
	/**
	 * Builds a locked settings object holding clones of only the client components, each again
	 * marked for clients.
	 */
	public CropSettings extrapolateClient(){
		CropSettings ret = new CropSettings();
		for(Entry<SettingTag, CropComponentBase> eachClientSetting : clientComponents.entrySet()){
			ret.addComponentToBase(eachClientSetting.getKey(), true, eachClientSetting.getValue().clone());
		}
		ret.lock();
		return ret;
	}
	
	public boolean hasClientData(){
		return !clientComponents.isEmpty();
	}
	
	public void load_ClientData(JsonObject data) {
		for(Entry<SettingTag, CropComponentBase> eachBit : clientComponents.entrySet()){
			// A key absent from the data reaches the component as null; any component reporting an
			// error aborts the whole load with a RuntimeException.
			if(eachBit.getValue().load_ifNotBad(data.get(settingKeyToString(eachBit.getKey()))).v1 != null)throw new RuntimeException();
		}
	}
	
	/**
	 * Returns null when loading produced no real problems, otherwise a note tree. A null or
	 * non-object input yields a note with a single sub-note and loads nothing.
	 */
	public CropErrorNote load_ifPossible(JsonElement json){
		CropErrorNote sectionNote = new CropErrorNote();
		if(json == null){
			sectionNote.addSubNote(new CropErrorNote("crop json is null", false));
			return sectionNote;
		}
		if(!json.isJsonObject()){
			sectionNote.addSubNote(new CropErrorNote("crop json is not JsonObject", false));
			System.err.println("not JsonObject: "+json.toString());
			return sectionNote;
		}
		JsonObject data = json.getAsJsonObject();
		// Tags absent from the JSON are gathered under this one note; a missing tag does not stop
		// the other components from loading.
		CropErrorNote missings = new CropErrorNote("missing setting tags", true);
		sectionNote.addSubNote(missings);
		Iterator<Entry<SettingTag, CropComponentBase>> iter = components.entrySet().iterator();
		while(iter.hasNext()){
			Entry<SettingTag, CropComponentBase> component = iter.next();
			SettingTag name = component.getKey();
			String keyName = settingKeyToString(name);
			if(data.has(keyName)){
				Pair<CropErrorNote, Boolean> load = component.getValue().load_ifNotBad(data.get(keyName));
				if(load.v1 != null){
					sectionNote.addSubNote(new CropErrorNote(keyName, true).addSubNote(load.v1));
				}
			} else {
				missings.addSubNote(new CropErrorNote(keyName,false));
			}
		}
		if(sectionNote.removeNonReals()){
			return null;
		}
		return sectionNote;
	}
	
}
