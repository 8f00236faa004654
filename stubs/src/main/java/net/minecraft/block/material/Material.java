// Stand-in for Minecraft 1.8.9 (host).
package net.minecraft.block.material;

public class Material
{
	private final boolean solid;

	public Material(boolean solid)
	{
		this.solid = solid;
	}

	/** isSolid */
	public boolean func_76230_c()
	{
		return solid;
	}
}
