/*
 * Holds one list of SeasonalBlockData that can be read from and written to NBT, and derives
 * compiled segments that keep only the entries whose valid() is true. A source segment links to
 * its compiled copy through downhill, and the copy links back through uphill. add pushes each new
 * valid entry down those links, so a compiled copy stays current with its source.
 */
package zalrano.seasons.world.flower;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;

import zalrano.seasons.world.BlockData;
import zalrano.seasons.world.SeasonalBlockData;

class DataSegment{
	public static final String DATALIST = "data";
	/**
	 * Starts false on every construction and becomes true only through markUsed.
	 */
	boolean used = false;
	ArrayList<SeasonalBlockData> data = new ArrayList<SeasonalBlockData>();
	DataSegment(NBTTagCompound data){
		
		// Each element of the "data" list goes through add, so duplicate entries in the saved list
		// are dropped.
		NBTTagList taglist = data.func_150295_c(DATALIST, 10);
		int tags = taglist.func_74745_c();
		for(int tag = 0; tag < tags; tag++){
			NBTTagCompound flower = taglist.func_150305_b(tag);
			add(new SeasonalBlockData(flower));
		}
	}
	NBTTagCompound toNBT(){
		NBTTagCompound ret = new NBTTagCompound();
		ret.func_74757_a("usedLastLoad", used);
		NBTTagList list = new NBTTagList();
		for(SeasonalBlockData each : data){
			list.func_74742_a(each.getNBTForm());
		}
		ret.func_74782_a(DATALIST, list);
		return ret;
	}
	void markUsed(){
		this.used = true;
	}
	DataSegment(){
		// A segment made this way counts as already compiled, so compile returns it unchanged.
		this.isCompiled = true;
	}
	void addOld(List<BlockData> oldData, int season){
		if(oldData == null)
			return;
		for(BlockData each : oldData)
			this.data.add(each.getConverted(season));
	}
	List<DataSegment> downhill = new LinkedList<DataSegment>();
	List<DataSegment> uphill = new LinkedList<DataSegment>();
	DataSegment compiled;
	boolean isCompiled = false;
	public void add(SeasonalBlockData data){
		// Duplicates are detected with contains, so the equality of SeasonalBlockData decides what
		// counts as the same entry.
		if(this.data.contains(data))
			return;
		this.data.add(data);
		if(data.valid()){
			for(Iterator<DataSegment> iter = downhill.iterator();iter.hasNext();){
				iter.next().add(data);
			}
		}
	}
	DataSegment compile(){//compile for use in get calls, not allow add calls
		if(isCompiled)
			return this;
		// Repeated calls reuse the one compiled copy instead of building another.
		if(compiled != null)
			return compiled;
		DataSegment ret = new DataSegment();
		for(SeasonalBlockData each : this.data){
			if(each.valid())
				ret.add(each);
		}
		this.downhill.add(ret);
		ret.uphill.add(this);
		compiled = ret;
		return ret;
	}
	void kill(){
		// Throws if nothing is linked downhill of this segment.
		if(this.downhill.isEmpty())
			throw new RuntimeException();
		// Detaches this segment from each segment above it, then empties the data. An uphill
		// segment's compiled link is cleared only when that segment is flagged compiled and the
		// link points here.
		for(Iterator<DataSegment> remove = this.uphill.iterator();remove.hasNext();){
			DataSegment down = remove.next();
			if(down.isCompiled){//locked, force cleaning
				if(down.compiled == this){
					down.compiled = null;
					down.isCompiled = false;
				}
			}
			down.downhill.remove(this);
		}
		this.data.clear();
	}
}
