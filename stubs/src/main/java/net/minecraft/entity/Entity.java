// Stand-in for Minecraft 1.8.9 (host).
package net.minecraft.entity;

import net.minecraft.block.BlockLiquid;
import net.minecraft.command.ICommandSender;
import net.minecraft.util.BlockPos;
import net.minecraft.util.IChatComponent;
import net.minecraft.world.EnumSkyBlock;
import net.minecraft.world.World;

public abstract class Entity implements ICommandSender
{
	/** worldObj */
	public World field_70170_p;
	/** posX, posY, posZ */
	public double field_70165_t, field_70163_u, field_70161_v;
	/** isDead */
	public boolean field_70128_L;

	public Entity(World world)
	{
		field_70170_p = world;
	}

	/** getPosition */
	@Override
	public BlockPos func_180425_c()
	{
		return new BlockPos(field_70165_t, field_70163_u + 0.5D, field_70161_v);
	}

	/** isInWater */
	public boolean func_70090_H()
	{
		// Tests only the block at getPosition, unlike Minecraft's in-water flag set by water
		// movement.
		return field_70170_p.func_180495_p(func_180425_c()).func_177230_c() instanceof BlockLiquid;
	}

	/** isWet: in water, or in the rain under open sky */
	public boolean func_70026_G()
	{
		return func_70090_H() || field_70170_p.func_72912_H().func_76059_o() && field_70170_p.func_175642_b(EnumSkyBlock.SKY, func_180425_c()) == 15;
	}

	@Override
	public String func_70005_c_()
	{
		// Gives the simple class name, not Minecraft's custom or translated entity name.
		return getClass().getSimpleName();
	}

	@Override
	public void func_145747_a(IChatComponent message)
	{
	}

	@Override
	public boolean func_70003_b(int level, String command)
	{
		return true;
	}

	@Override
	public World func_130014_f_()
	{
		return field_70170_p;
	}
}
