// Stand-in for Minecraft 1.8.9 (host).
package net.minecraft.block;

import java.util.Random;

import net.minecraft.block.material.Material;
import net.minecraft.block.properties.PropertyInteger;
import net.minecraft.block.state.IBlockState;
import net.minecraft.init.Blocks;
import net.minecraft.util.BlockPos;
import net.minecraft.util.EnumFacing;
import net.minecraft.world.World;
import zalrano.partial.Hooks;

public class BlockReed extends Block
{
	/** AGE */
	public static final PropertyInteger field_176355_a = PropertyInteger.func_177719_a("age", 0, 15);

	public BlockReed()
	{
		super(new Material(false));
		addProperty(field_176355_a, 0);
	}

	@Override
	public void updateTick(World world, BlockPos pos, IBlockState state, Random rand)
	{
		Hooks.run("net.minecraft.block.BlockReed", "updateTick", TICK, new Object[]{this, world, pos, state, rand}, p -> {
			World w = (World)p[1];
			BlockPos at = (BlockPos)p[2];
			if (w.func_180495_p(at.func_177977_b()).func_177230_c() == this || checkForDrop(w, at, (IBlockState)p[3]))
				BlockCactus.growColumn(this, field_176355_a, w, at, (IBlockState)p[3]);
			return null;
		});
	}

	/** Drops the reed unless it stands on reed, or on grass or dirt next to water; returns whether it stays. */
	protected final boolean checkForDrop(World world, BlockPos pos, IBlockState state)
	{
		BlockPos down = pos.func_177977_b();
		Block ground = world.func_180495_p(down).func_177230_c();
		if (ground == this)
			return true;
		// Sand is refused here, and only the still water block counts beside it; the game also
		// takes sand and any block made of water.
		if (ground == Blocks.field_150349_c || ground == Blocks.field_150346_d)
			for (int i = 2; i < 6; i++)
				if (world.func_180495_p(down.func_177972_a(EnumFacing.values()[i])).func_177230_c() == Blocks.field_150355_j)
					return true;
		func_176226_b(world, pos, state, 0);
		world.func_175698_g(pos);
		return false;
	}
}
