// Stand-in for Minecraft 1.8.9 (host).
package net.minecraft.world.storage;

public class WorldInfo
{
	private final String name;
	private boolean raining, thundering;

	/**
	 * Holds only a name and two weather flags, unlike the game's.
	 */
	public WorldInfo(String name)
	{
		this.name = name;
	}

	/** getWorldName */
	public String func_76065_j()
	{
		return name;
	}

	/** isRaining */
	public boolean func_76059_o()
	{
		return raining;
	}

	/** setRaining */
	public void func_76084_b(boolean raining)
	{
		this.raining = raining;
	}

	/** isThundering */
	public boolean func_76061_m()
	{
		return thundering;
	}

	/** setThundering */
	public void func_76069_a(boolean thundering)
	{
		this.thundering = thundering;
	}
}
