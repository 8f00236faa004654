/*
 * Base node of a JSON tree kept in three save forms: server, new client and client update. Each
 * node holds one JsonSave per form, and the client ones exist only after
 * markAsHavingClientConnection. A save fetches its latest JSON lazily from the parent container,
 * which looks up the node's slot in its own save, so requests climb toward the root. The root's
 * version object decides when a cached JSON is stale, and its changed flags record edits. clone
 * gives a copy with fresh saves and no root.
 */
package zalrano.util.multijson;

import zalrano.util.com.google.gson.JsonElement;

public abstract class MultiJsonBase<MyType extends MultiJsonBase<MyType>> implements Cloneable{
	public static enum SaveFormEnum{
		ServerSave(false),
		NewClient(true),
		ClientUpdate(true);
		public final boolean involvesClient;
		SaveFormEnum(boolean involvesClient){
			this.involvesClient = involvesClient;
		}
	}
	protected static class JsonSave{
		private final MultiJsonBase mjb;
		private final SaveFormEnum saveType;
		private Object lastJsonVersion;
		private JsonElement latestJson;
		public JsonSave(MultiJsonBase mjb, SaveFormEnum saveType){
			this.mjb = mjb;
			this.saveType = saveType;
		}
		public void markAsChanged(){
			// The root's changed array is indexed by enum ordinal, which matches the order server,
			// new client, client update.
			mjb.root.changed[saveType.ordinal()] = true;
		}
		protected boolean neverBeenSavedTo(){
			return lastJsonVersion==null;
		}
		public JsonElement getLatestJsonForSaving(){
			if(mjb.root==null) throw new IllegalArgumentException();
			// The comparison is by reference. The JSON is fetched again from the parent whenever
			// the root's version object for this form is not the one last recorded.
			if(mjb.root.getVersionObject(saveType)!=lastJsonVersion){
				latestJson = mjb.parent._requestingMyUpdatedJson(mjb,saveType);
			}
			// When the parent has no JSON for this node, this node's empty form is written into
			// the parent's slot and cached, so later calls return it.
			if(latestJson==null) mjb.parent._replaceJsonForNonContainer(mjb,saveType,latestJson = mjb.getBaseJsonType_absolutelyNoData());
			return latestJson;
		}
		public void setJsonInParent(JsonElement json){
			if(mjb.parent!=null){
				mjb.parent._replaceJsonForNonContainer(mjb,saveType,json);
				markAsChanged();
			}
		}
	}
	protected MultiJsonBase(){
		initializeSaves();
	}
	public void initialConnect(SaveFormEnum form){}
	private void initializeSaves(){
		server = makeSave(SaveFormEnum.ServerSave);
		newClient = null;
		update = null;
		// Until the node is marked for clients, the client entries are null, so getSave for
		// NewClient or ClientUpdate returns null and containers skip those forms.
		all = new JsonSave[]{server,newClient,update};
		clientConnections = new JsonSave[]{newClient,update};
	}
	protected JsonSave makeSave(SaveFormEnum form){
		return new JsonSave(this,form);
	}
	private JsonSave server, newClient, update;
	protected JsonSave[] all,clientConnections; 
	protected boolean _gotClientMark = false;
	protected void markAsHavingClientConnection(){
		if(!_gotClientMark){
			newClient = makeSave(SaveFormEnum.NewClient);
			update = makeSave(SaveFormEnum.ClientUpdate);
			all = new JsonSave[]{server,newClient,update};
			clientConnections = new JsonSave[]{newClient,update};
			_gotClientMark = true;
			return;
		}
		// A second mark throws, so each node gets client saves at most once.
		throw new IllegalStateException();
	}
	
	protected JsonSave getSave(SaveFormEnum saveType){
		// Indexing by ordinal relies on all being ordered like SaveFormEnum.
		return all[saveType.ordinal()];
	}
	
	private MultiJsonContainer parent;
	public MultiJsonContainer getParent(){return parent;}
	protected MyType _setParent(MultiJsonContainer parent){
		this.parent = parent;
		return stupidCastSelf();
	}
	/**
	 * The copy gets client saves: carried over when this node has them, else marked here. This node
	 * is left as it is.
	 */
	public MyType getClientMultiJson(MultiJsonContainer newParent){
		MyType ret = clone(newParent);
		if(!ret._gotClientMark) ret.markAsHavingClientConnection();
		return ret;
	}
	
	public MyType clone(MultiJsonContainer newParent){
		MultiJsonBase<MyType> copy;
		try{
			copy = (MultiJsonBase<MyType>)this.clone();
		} catch(CloneNotSupportedException e){
			throw new Error(e);
		}
		copy.parent = newParent;
		// The copy starts with no root and with saves of its own, so it shares no cached JSON with
		// this node. Client saves are recreated only if this node had them.
		copy.root = null;
		copy.initializeSaves();
		copy._gotClientMark = false;
		if(this._gotClientMark) copy.markAsHavingClientConnection();
		return copy.stupidCastSelf();
	}
	public MyType stupidCastSelf(){return (MyType)this;}
	protected MultiJsonRoot root;
	protected void giveRoot(MultiJsonRoot root){
		// A node may be given the same root again, but never moved to another one.
		if(this.root!=null && this.root!=root) throw new IllegalStateException();
		this.root = root;
	}
	protected void connect(Object reference){}
	protected void readNextCompositeJson(JsonElement json, Object version, boolean keepJson){
		// Only the server save records the version and, when keepJson is set, the JSON. Its next
		// getLatestJsonForSaving then uses that JSON without asking the parent, for as long as the
		// root's server version stays the same.
		server.lastJsonVersion = version;
		server.latestJson = keepJson ? json : null;
		_readNextCompositeJson(json,version,keepJson);
	}
	protected abstract void _readNextCompositeJson(JsonElement json, Object version, boolean keepJson);
	protected abstract JsonElement getBaseJson(SaveFormEnum form);
	protected abstract JsonElement getBaseJsonType_noData(SaveFormEnum form);
	protected JsonElement getBaseJsonType_absolutelyNoData(){
		// The default empty form is the client-update no-data form.
		return getBaseJsonType_noData(SaveFormEnum.ClientUpdate);
	}
	
	
}
