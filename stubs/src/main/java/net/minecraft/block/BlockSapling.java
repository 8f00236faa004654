// Stand-in for Minecraft 1.8.9 (host).
package net.minecraft.block;

import java.util.Random;

import net.minecraft.block.properties.PropertyEnum;
import net.minecraft.block.properties.PropertyInteger;
import net.minecraft.block.state.IBlockState;
import net.minecraft.init.Blocks;
import net.minecraft.util.BlockPos;
import net.minecraft.world.World;
import zalrano.partial.Hooks;

public class BlockSapling extends BlockBush
{
	/** TYPE */
	public static final PropertyEnum<BlockPlanks.EnumType> field_176480_a = PropertyEnum.func_177709_a("type", BlockPlanks.EnumType.class);
	/** STAGE */
	public static final PropertyInteger field_176479_b = PropertyInteger.func_177719_a("stage", 0, 1);

	public BlockSapling()
	{
		addProperty(field_176480_a, BlockPlanks.EnumType.OAK);
		addProperty(field_176479_b, 0);
	}

	@Override
	public void updateTick(World world, BlockPos pos, IBlockState state, Random rand)
	{
		Hooks.run("net.minecraft.block.BlockSapling", "updateTick", TICK, new Object[]{this, world, pos, state, rand}, p -> {
			World w = (World)p[1];
			BlockPos at = (BlockPos)p[2];
			Random r = (Random)p[4];
			if (!w.field_72995_K && checkAndDropBlock(w, at, (IBlockState)p[3]) && w.func_175671_l(at.func_177984_a()) >= 9 && r.nextInt(7) == 0)
				func_176478_d(w, at, (IBlockState)p[3], r);
			return null;
		});
	}

	/** grow: to stage 1, then into a tree of four logs and a leaves block */
	public void func_176478_d(World world, BlockPos pos, IBlockState state, Random rand)
	{
		if (state.func_177229_b(field_176479_b) == 0)
		{
			world.func_180501_a(pos, state.func_177226_a(field_176479_b, 1), 4);
			return;
		}
		// Ignores the sapling type and any free space, always setting four logs and a leaves
		// block, where the game runs a tree generator chosen by type.
		for (int i = 0; i < 4; i++)
			world.func_175656_a(pos.func_177982_a(0, i, 0), Blocks.field_150364_r.func_176223_P());
		world.func_175656_a(pos.func_177982_a(0, 4, 0), Blocks.field_150362_t.func_176223_P());
	}
}
