// Stand-in for Minecraft 1.8.9 (host).
package net.minecraft.util;

import java.util.ArrayList;
import java.util.List;

public class BlockPos
{
	private final int x, y, z;

	public BlockPos(int x, int y, int z)
	{
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public BlockPos(double x, double y, double z)
	{
		this((int)Math.floor(x), (int)Math.floor(y), (int)Math.floor(z));
	}

	public int func_177958_n()
	{
		return x;
	}

	public int func_177956_o()
	{
		return y;
	}

	public int func_177952_p()
	{
		return z;
	}

	/** add */
	public BlockPos func_177982_a(int dx, int dy, int dz)
	{
		return new BlockPos(x + dx, y + dy, z + dz);
	}

	/** up */
	public BlockPos func_177984_a()
	{
		return func_177982_a(0, 1, 0);
	}

	/** down */
	public BlockPos func_177977_b()
	{
		return func_177979_c(1);
	}

	/** down(n) */
	public BlockPos func_177979_c(int n)
	{
		return func_177982_a(0, -n, 0);
	}

	/** offset */
	public BlockPos func_177972_a(EnumFacing facing)
	{
		return func_177982_a(facing.x, facing.y, facing.z);
	}

	/** getAllInBox: every position of the box spanned by the two corners */
	public static Iterable<BlockPos> func_177975_b(BlockPos a, BlockPos b)
	{
		List<BlockPos> all = new ArrayList<BlockPos>();
		// Here z varies fastest and x slowest; Minecraft's lazy iteration runs x fastest, then y,
		// then z.
		for (int i = Math.min(a.x, b.x); i <= Math.max(a.x, b.x); i++)
			for (int j = Math.min(a.y, b.y); j <= Math.max(a.y, b.y); j++)
				for (int k = Math.min(a.z, b.z); k <= Math.max(a.z, b.z); k++)
					all.add(new BlockPos(i, j, k));
		return all;
	}

	@Override
	public boolean equals(Object o)
	{
		if (!(o instanceof BlockPos))
			return false;
		BlockPos p = (BlockPos)o;
		return p.x == x && p.y == y && p.z == z;
	}

	@Override
	public int hashCode()
	{
		return (y + z * 31) * 31 + x;
	}

	@Override
	public String toString()
	{
		return "BlockPos{x=" + x + ", y=" + y + ", z=" + z + "}";
	}
}
