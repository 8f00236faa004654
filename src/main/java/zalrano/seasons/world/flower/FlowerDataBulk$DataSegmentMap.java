/*
 * Maps keys of any type to DataSegments. It creates, loads and saves segments per key and passes
 * kill on to every stored segment.
 */
package zalrano.seasons.world.flower;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import net.minecraft.nbt.NBTTagCompound;

class DataSegmentMap<T>{
	Map<T,DataSegment> data = new HashMap<T,DataSegment>();
	DataSegment getSegment(T of){
		DataSegment ret = data.get(of);
		if(ret==null)
			data.put(of, ret = new DataSegment());
		return ret;
	}
	DataSegment getExactSegment(T of){
		// Unlike getSegment, a miss here returns null and stores nothing.
		return data.get(of);
	}
	void setSegment(T of, DataSegment segment){
		data.put(of, segment);
	}
	DataSegment load(T of, NBTTagCompound nbt){
		DataSegment ret = new DataSegment(nbt);
		// Replaces any segment already stored under the key.
		data.put(of, ret);
		return ret;
	}
	boolean isEmpty(){
		return data.isEmpty();
	}
	boolean containsKey(T of){
		return data.containsKey(of);
	}
	Map<T,NBTTagCompound> getSaves(){
		Map<T,NBTTagCompound> ret = new HashMap<T,NBTTagCompound>();
		for(Iterator<Map.Entry<T,DataSegment>> iter = data.entrySet().iterator();iter.hasNext();){
			Map.Entry<T,DataSegment> entry = iter.next();
			ret.put(entry.getKey(), entry.getValue().toNBT());
		}
		return ret;
	}
	void kill(){
		// Killed segments stay in the map.
		for(DataSegment each : data.values())
			each.kill();
	}
}
