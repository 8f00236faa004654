package zalrano.util.multijson;

import zalrano.util.com.google.gson.JsonElement;

/**
 * Node with children. Children call these hooks to read and write their own slot in this
 * container's JSON for a given save form. Implementations here throw for a node they do not hold
 * and return null when the form's save does not exist.
 */
public abstract class MultiJsonContainer<Self extends MultiJsonContainer<Self>> extends MultiJsonBase<Self>{
	/**
	 * Note, even though this method is ultimately for resolving differences by saving over them, 
	 * it does <i>not</i> set the JsonSave's JSON. That gets handled elsewhere if at all
	 * @param base the non-container MultiJsonBase that is requesting an update
	 * @param saveType the save form being requested
	 * @return the latest relevant json for the requested MultiJsonBase and JsonSave type. This method may return null if the MultiJsonBase has no save representation (back to {@link MultiJsonContainer#_replaceJsonForNonContainer(MultiJsonBase, SaveFormEnum, JsonElement)}
	 */
	protected abstract JsonElement _requestingMyUpdatedJson(MultiJsonBase base, SaveFormEnum saveType);
	/**
	 * Note, this method is ultimately just for updating the latest JSON for the saveType and propagating those changes up the tree to the relevant root.
	 * @param base the non-container MultiJsonBase that is pushing an update to its form
	 * @param saveType the save form being requested
	 * @param json the latest relevant json for the requested MultiJsonBase and JsonSave type.
	 */
	protected abstract void _replaceJsonForNonContainer(MultiJsonBase base, SaveFormEnum saveType, JsonElement json);
	
}
