// Stand-in for Minecraft 1.8.9 (host).
package net.minecraft.block;

public class BlockPlanks
{
	public enum EnumType
	{
		OAK, SPRUCE, BIRCH, JUNGLE, ACACIA, DARK_OAK;

		/** getMetadata */
		public int func_176839_a()
		{
			return ordinal();
		}
	}
}
