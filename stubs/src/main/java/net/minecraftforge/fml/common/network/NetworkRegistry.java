// Stand-in for Forge/FML 1.8.9 (host).
package net.minecraftforge.fml.common.network;

import net.minecraftforge.fml.common.network.simpleimpl.SimpleNetworkWrapper;

public enum NetworkRegistry
{
	INSTANCE;

	public SimpleNetworkWrapper newSimpleChannel(String name)
	{
		return new SimpleNetworkWrapper(name);
	}
}
