package zalrano.seasons.world.crop;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.block.state.IBlockState;
import net.minecraft.util.BlockPos;
import net.minecraft.world.World;

/**
 * init() does nothing; calling it only forces class loading.
 */
@Deprecated
public class DynamicCrops {

	/** called to initialize this class.*/
	public static void init(){
	}
	
	public static class Type{
		/**used for resolving which Type with whatever methodology, instead of other details, the block will have*/
		public final String nameOfType;
		public Type(String nameOfType){
			// nameOfType must be non-null.
			if(nameOfType == null)throw new NullPointerException();
			this.nameOfType = nameOfType;
		}
		private boolean closed = false;
		/**closes this Type; afterwards addData throws.*/
		public Type close(){
			closed = true;
			return this;
		}
		/**
		 * Follows the same rules as CropSettings.addComponentToBase. Re-adding a name swaps the
		 * component and leaves the order unchanged, and false does not drop an earlier client
		 * entry. Returns this for chaining. Throws after close().
		 */
		public <T,K>Type addData(SettingTag<T,K> name, boolean clientsHaveSettingAsWell, CropComponentBase<T,K> component){
			if(closed)throw new IllegalStateException();
			boolean isNewName = !components.containsKey(name);
			components.put(name, component);
			if(clientsHaveSettingAsWell)
				clientComponents.put(name, component);
			if(isNewName)
				registeredcomponentorder.add(name);
			return this;
		}
		/**pairs name with component used*/
		private final Map<SettingTag,CropComponentBase> components = new HashMap<SettingTag, CropComponentBase>();
		/** a list of the registered components and their order. a component added again under a name that is already present
		 * does not change this order list.*/
		private final List<SettingTag> registeredcomponentorder = new ArrayList<SettingTag>();
		/** the components that are allowed to be loaded in on the client side.*/
		private final Map<SettingTag,CropComponentBase> clientComponents = new HashMap<SettingTag, CropComponentBase>();
		
		/** extends this Type into a new Type with the given name, starting with copies of this Type's component maps and order list.
		 * The components themselves are shared between the two Types, not cloned.*/
		public Type extend(String withNewTypeName){
			// The new Type is open even if this one is closed. Adding or replacing entries in it
			// changes only its own maps, but a component object changed in place is seen by both
			// Types.
			Type extended = new Type(withNewTypeName);
			extended.registeredcomponentorder.addAll(this.registeredcomponentorder);
			extended.components.putAll(this.components);
			extended.clientComponents.putAll(this.clientComponents);
			return extended;
		}
	}
	
	
	/**This interface is to allow for different types of crop storage to exist and interrelate.<br>
	 * To use this system, you first acquire a IFasterDataLookup object from the formFasterLookup method.*/
	public static interface IDynamicTypedSeasonCrop{
		/**@see Type.nameOfType*/
		public Type cropType();
		/**see below.*/
		public IFasterDataLookup formFasterLookup(World world, BlockPos pos, IBlockState state);
		/**means to retrieve crop data for a setting on a given day of the season.*/
		public <T> double getData_double(IFasterDataLookup lookup, SettingTag<T,Number> settingInQuestion, int seasonsDay);
		/**@see getData_double*/
		public <T> int getData_int(IFasterDataLookup lookup, SettingTag<T,Number> settingInQuestion, int seasonsDay);
		/**@see getData_double*/
		public <T> boolean getData_boolean(IFasterDataLookup lookup, SettingTag<T,Boolean> settingInQuestion, int seasonsDay);
	}
	
	/**simply readily available place to stick relevant details for specific crop types
	 * @see IDynamicTypedSeasonCrop.formFasterLookup for areas where this is created.
	 * */
	public static interface IFasterDataLookup{
	}
}
