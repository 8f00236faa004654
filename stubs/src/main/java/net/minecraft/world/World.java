// Stand-in for Minecraft 1.8.9 (host).
package net.minecraft.world;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

import net.minecraft.block.Block;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Blocks;
import net.minecraft.util.BlockPos;
import net.minecraft.util.EnumFacing;
import net.minecraft.world.biome.BiomeGenBase;
import net.minecraft.world.storage.ISaveHandler;
import net.minecraft.world.storage.WorldInfo;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinWorldEvent;

/** Block states kept by position (none: air), with time, weather, biomes, entities and scheduled block updates. */
public class World implements IBlockAccess
{
	/** isRemote */
	public final boolean field_72995_K;
	/** provider */
	public final WorldProvider field_73011_w;
	/** rand */
	public final Random field_73012_v = new Random();
	/** playerEntities */
	public final List<EntityPlayer> field_73010_i = new ArrayList<EntityPlayer>();
	/** loadedEntityList */
	public final List<Entity> field_72996_f = new ArrayList<Entity>();
	/** The biome of every column not given one by setBiome. */
	public BiomeGenBase defaultBiome = BiomeGenBase.func_150565_n()[1];
	final Map<BlockPos, BiomeGenBase> biomes = new HashMap<BlockPos, BiomeGenBase>();
	private final Map<BlockPos, IBlockState> blocks = new HashMap<BlockPos, IBlockState>();
	private final List<Update> updates = new ArrayList<Update>();
	private final WorldInfo info;
	private final ISaveHandler saveHandler;
	private long worldTime, ticks;

	/** A world saving under dir, whose name is the world's. */
	public World(final File dir, int dimension, boolean remote)
	{
		field_72995_K = remote;
		field_73011_w = new WorldProvider(this, dimension);
		info = new WorldInfo(dir.getName());
		saveHandler = new ISaveHandler()
		{
			@Override
			public String func_75760_g()
			{
				return dir.getName();
			}

			@Override
			public File func_75765_b()
			{
				return dir;
			}
		};
	}

	@Override
	public IBlockState func_180495_p(BlockPos pos)
	{
		IBlockState state = blocks.get(pos);
		return state == null ? Blocks.field_150350_a.func_176223_P() : state;
	}

	/** setBlockState; flag 1 notifies the neighbours */
	public boolean func_180501_a(BlockPos pos, IBlockState state, int flags)
	{
		if (pos.func_177956_o() < 0 || pos.func_177956_o() >= 256)
			return false;
		if (state.func_177230_c() == Blocks.field_150350_a)
			blocks.remove(pos);
		else
			blocks.put(pos, state);
		if ((flags & 1) != 0)
			func_175685_c(pos, state.func_177230_c());
		return true;
	}

	/** setBlockState, notifying the neighbours */
	public boolean func_175656_a(BlockPos pos, IBlockState state)
	{
		return func_180501_a(pos, state, 3);
	}

	/** setBlockToAir */
	public boolean func_175698_g(BlockPos pos)
	{
		return func_175656_a(pos, Blocks.field_150350_a.func_176223_P());
	}

	/** isAirBlock */
	public boolean func_175623_d(BlockPos pos)
	{
		return func_180495_p(pos).func_177230_c().isAir(this, pos);
	}

	/** notifyNeighborsOfStateChange */
	public void func_175685_c(BlockPos pos, Block changed)
	{
		for (EnumFacing facing : EnumFacing.values())
		{
			BlockPos near = pos.func_177972_a(facing);
			IBlockState state = func_180495_p(near);
			state.func_177230_c().func_176204_a(this, near, state, changed);
		}
	}

	/** scheduleUpdate: the block's updateTick runs delay ticks on, if the block is still there */
	public void func_175684_a(BlockPos pos, Block block, int delay)
	{
		for (Update u : updates)
			if (u.pos.equals(pos) && u.block == block)
				return;
		updates.add(new Update(pos, block, ticks + delay));
	}

	/** tick: the time goes on by one, and the block updates due run */
	public void func_72835_b()
	{
		worldTime++;
		ticks++;
		List<Update> due = new ArrayList<Update>();
		for (Iterator<Update> it = updates.iterator(); it.hasNext();)
		{
			Update u = it.next();
			if (u.due <= ticks)
			{
				due.add(u);
				it.remove();
			}
		}
		for (Update u : due)
		{
			IBlockState state = func_180495_p(u.pos);
			if (state.func_177230_c() == u.block)
				u.block.updateTick(this, u.pos, state, field_73012_v);
		}
	}

	@Override
	public BiomeGenBase func_180494_b(BlockPos pos)
	{
		return field_73011_w.getBiomeGenForCoords(pos);
	}

	/** Host: gives the column at x, z its own biome. */
	public void setBiome(int x, int z, BiomeGenBase biome)
	{
		biomes.put(new BlockPos(x, 0, z), biome);
	}

	/** getLightFor: sky light is 15 less the opacity from pos up; block light is the brightest nearby less its distance */
	public int func_175642_b(EnumSkyBlock type, BlockPos pos)
	{
		int light = 0;
		if (type == EnumSkyBlock.SKY)
		{
			if (field_73011_w.func_177495_o())
				return 0;
			light = 15;
			for (BlockPos p = pos; p.func_177956_o() < 256 && light > 0; p = p.func_177984_a())
				light -= getBlockLightOpacity(p);
			return Math.max(light, 0);
		}
		light = func_180495_p(pos).func_177230_c().func_149750_m();
		for (EnumFacing facing : EnumFacing.values())
			light = Math.max(light, func_180495_p(pos.func_177972_a(facing)).func_177230_c().func_149750_m() - 1);
		return light;
	}

	/** getLightFromNeighbors: sky light (11 less by night) or block light, the brighter */
	public int func_175671_l(BlockPos pos)
	{
		return Math.max(func_175642_b(EnumSkyBlock.SKY, pos) - (func_72935_r() ? 0 : 11), func_175642_b(EnumSkyBlock.BLOCK, pos));
	}

	public int getBlockLightOpacity(BlockPos pos)
	{
		return func_180495_p(pos).func_177230_c().getLightOpacity(this, pos);
	}

	/** isDaytime: the first half of each 24000-tick day */
	public boolean func_72935_r()
	{
		return worldTime % 24000 < 12000;
	}

	/** getWorldTime */
	public long func_72820_D()
	{
		return worldTime;
	}

	/** setWorldTime */
	public void func_72877_b(long time)
	{
		worldTime = time;
	}

	/** getWorldInfo */
	public WorldInfo func_72912_H()
	{
		return info;
	}

	/** getSaveHandler */
	public ISaveHandler func_72860_G()
	{
		return saveHandler;
	}

	/** spawnEntityInWorld, unless an EntityJoinWorldEvent handler cancels it */
	public boolean func_72838_d(Entity entity)
	{
		if (MinecraftForge.EVENT_BUS.post(new EntityJoinWorldEvent(entity, this)))
			return false;
		if (entity instanceof EntityPlayer)
			field_73010_i.add((EntityPlayer)entity);
		field_72996_f.add(entity);
		return true;
	}

	private static final class Update
	{
		final BlockPos pos;
		final Block block;
		final long due;

		Update(BlockPos pos, Block block, long due)
		{
			this.pos = pos;
			this.block = block;
			this.due = due;
		}
	}
}
