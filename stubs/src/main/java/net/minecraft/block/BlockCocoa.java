// Stand-in for Minecraft 1.8.9 (host).
package net.minecraft.block;

import java.util.Random;

import net.minecraft.block.material.Material;
import net.minecraft.block.properties.PropertyInteger;
import net.minecraft.block.state.IBlockState;
import net.minecraft.util.BlockPos;
import net.minecraft.world.World;
import zalrano.partial.Hooks;

public class BlockCocoa extends BlockDirectional
{
	/** AGE */
	public static final PropertyInteger field_176501_a = PropertyInteger.func_177719_a("age", 0, 2);

	public BlockCocoa()
	{
		super(new Material(false));
		addProperty(field_176501_a, 0);
	}

	@Override
	public void updateTick(World world, BlockPos pos, IBlockState state, Random rand)
	{
		Hooks.run("net.minecraft.block.BlockCocoa", "updateTick", TICK, new Object[]{this, world, pos, state, rand}, p -> {
			World w = (World)p[1];
			BlockPos at = (BlockPos)p[2];
			IBlockState s = (IBlockState)p[3];
			int age = s.func_177229_b(field_176501_a);
			if (!func_176499_e(w, at, s))
				dropBlock(w, at, s);
			else if (age < 2 && ((Random)p[4]).nextInt(5) == 0)
				w.func_180501_a(at, s.func_177226_a(field_176501_a, age + 1), 2);
			return null;
		});
	}

	/** canBlockStay: on a solid block on the side it faces */
	public boolean func_176499_e(World world, BlockPos pos, IBlockState state)
	{
		// Any opaque block on that side holds it here, but the game's cocoa needs a jungle log.
		return world.func_180495_p(pos.func_177972_a(state.func_177229_b(field_176387_N))).func_177230_c().func_149662_c();
	}

	private void dropBlock(World world, BlockPos pos, IBlockState state)
	{
		world.func_175698_g(pos);
		func_176226_b(world, pos, state, 0);
	}
}
