/*
 * Holds one value and pushes its json, made by the subclass's makeJson, into the saves that hold
 * it. setData writes to every save in all. _setData and __setData_unsafe write only to
 * clientConnections, and _setData skips the writes when the value is unchanged. initialConnect
 * writes the current value into the save for one form. clone copies the value through copyData.
 */
package zalrano.util.multijson;

import zalrano.util.com.google.gson.JsonElement;
import zalrano.util.com.google.gson.JsonNull;

public abstract class MultiJsonPrimitive<Type,MyType extends MultiJsonPrimitive<Type,MyType>> extends MultiJsonBase<MyType>{
	private Type data;
	public Type getCurrentData(){
		return data;
	}
	protected void _setData(Type data){
		// Writes only on change; a null on either side always counts as a change, so setting null
		// twice writes twice.
		if(this.data==null || data==null || !this.data.equals(data)){
			this.data=data;
			for(MultiJsonBase.JsonSave save : clientConnections){
				if(save!=null){
					save.setJsonInParent(makeJson(data));
				}
			}
		}
	}
	/**
	 * Unlike _setData, this writes even when the value is unchanged.
	 */
	protected void __setData_unsafe(Type data){
		this.data=data;
		for(MultiJsonBase.JsonSave save : clientConnections){
			if(save!=null){
				save.setJsonInParent(makeJson(data));
			}
		}
	}
	/**
	 * Only the field changes; the saves keep their old json.
	 */
	protected void __setData_direct(Type data){
		this.data=data;
	}
	private void __setData_initial(SaveFormEnum form, Type currentData){
		JsonSave save = getSave(form);
		if(save==null){
			throw new RuntimeException("null saver");
		}
		// Uses the data field, which equals the currentData argument passed by initialConnect.
		save.setJsonInParent(makeJson(data));
	}
	public MyType setData(Type data){
		// Writes the json for the new value before the field is updated.
		for(MultiJsonBase.JsonSave save : all){
			if(save!=null){
				save.setJsonInParent(makeJson(data));
			}
		}
		this.data=data;
		return stupidCastSelf();
	}
	@Override
	protected void markAsHavingClientConnection(){
		super.markAsHavingClientConnection();
	}
	@Override
	public void initialConnect(SaveFormEnum form){
		__setData_initial(form, getCurrentData());
	}
	@Override
	protected void connect(Object reference){
		// A non-null value equals itself, so _setData skips the writes; only a null value is
		// pushed again.
		_setData(getCurrentData());
	}
	protected abstract JsonElement makeJson(Type data);
	@Override
	public MyType clone(MultiJsonContainer newParent){
		MultiJsonPrimitive<Type,MyType> copy = (MultiJsonPrimitive<Type, MyType>) super.clone(newParent);
		copy.data=copyData();
		return copy.stupidCastSelf();
	}
	/**
	 * Returns the same reference by default; a subclass can override this to give a clone its own
	 * copy.
	 */
	protected Type copyData(){
		return data;
	}
	@Override
	protected JsonElement getBaseJsonType_noData(SaveFormEnum form){
		return JsonNull.INSTANCE;
	}
}
