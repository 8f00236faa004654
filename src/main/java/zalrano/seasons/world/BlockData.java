/*
 * Describes one block to place: its registry name, the resolved Block, optional metadata, optional
 * tile-entity NBT and a block count. It reads from and writes to NBT under fixed keys, and
 * placeBlock puts the block and its tile entity into a world. junk and junkList are shared empty
 * placeholders, and getConverted builds a SeasonalBlockData only once and keeps it.
 */
package zalrano.seasons.world;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.block.Block;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.world.World;

public class BlockData {
	/**
	 * Every field of junk keeps its default, so block, blockName, meta and nbt are null and
	 * multiple is 0.
	 */
	public static final BlockData junk = new BlockData();
	public static final List<BlockData> junkList = Collections.unmodifiableList(new ArrayList<BlockData>(0));
	private static final String BLOCK="block";
	private static final String META="meta";
	private static final String TILE="tile";
	private static final String MULTIPLE="multi";
	/**
	 * Filled by the first getConverted call and reused after that.
	 */
	SeasonalBlockData converted;
	public String blockName;
	public Block block;
	/**number of blocks this block should spawn. Length includes the bottom, so a doubletallplant would have a multiplier of 2*/
	public int multiple;
	/**
	 * Boxed so that a missing metadata stays null, which placeBlock turns into 0 and getNBTForm
	 * leaves out.
	 */
	public Integer meta;
	public NBTTagCompound nbt;
	private BlockData() {}
	public BlockData(String block, Integer metadata, NBTTagCompound tileEntityNBT, int multiple){
		this.blockName=block;
		this.block=(Block)Block.field_149771_c.func_82594_a(block);
		this.meta=metadata;
		this.nbt=tileEntityNBT;
		this.multiple=multiple;
	}
	public BlockData(NBTTagCompound tag) {
		if(tag.func_74764_b(BLOCK)){
			this.blockName = tag.func_74779_i(BLOCK);
			// An unknown name keeps blockName but leaves block null, so valid() turns false and
			// placeBlock places nothing.
			if(Block.field_149771_c.func_148741_d(blockName))//check that it really exists
				this.block = Block.func_149684_b(blockName);
		}
		if(tag.func_74764_b(META)){
			this.meta = tag.func_74762_e(META);
		}
		if(tag.func_74764_b(TILE)){
			this.nbt = tag.func_74775_l(TILE);
		}
		if(tag.func_74764_b(MULTIPLE)){
			this.multiple = tag.func_74762_e(MULTIPLE);
		}else{
			// A tag without the multi key counts as a single block.
			this.multiple = 1;
		}
	}
	
	/**
	 * The season is used only on the first call, so getConverted(0) then getConverted(2) both
	 * return the object built for season 0.
	 */
	public SeasonalBlockData getConverted(int season){
		if(converted==null){
			converted = new SeasonalBlockData(this, season);
		}
		return this.converted;
	}
	public boolean valid(){
		// Valid if the block resolved, or if the name is present but empty; a null name with no
		// block is invalid.
		return (this.block!=null||(this.blockName!=null&&this.blockName.isEmpty()));
	}
	public NBTTagCompound getNBTForm(){
		NBTTagCompound ret = new NBTTagCompound();
		if(this.blockName!=null)ret.func_74778_a(BLOCK, this.blockName);
		if(this.meta!=null)ret.func_74768_a(META, meta);
		if(this.nbt!=null)ret.func_74782_a(TILE, nbt);
		ret.func_74768_a(MULTIPLE, multiple);
		// ValidLastSave is written for reference only, and the NBT constructor does not read it
		// back.
		ret.func_74757_a("ValidLastSave",valid());
		return ret;
	}
	public boolean placeBlock(World world, int x, int y, int z) {
		if(block!=null){
			int metadata;
			if(meta==null){
				metadata = 0;
			}else{
				metadata=meta.intValue();
			}
			// If func_149742_c refuses the spot, nothing is placed and the method still returns
			// true.
			if(block.func_149742_c(world, x,y,z)){
		        world.func_147465_d(x, y, z, block, metadata, 3);
		        if(nbt!=null){
			        TileEntity tile = block.createTileEntity(world,metadata);
			        // false comes only when tile NBT exists but no tile entity is created, and by
			        // then the block has already been set.
			        if(tile==null)return false;
				    tile.func_145839_a(nbt);
				    world.func_147455_a(x, y, z, tile);
		        }
			}
		}
        // true is also returned when block is null and nothing was placed.
        return true;
	}
}
