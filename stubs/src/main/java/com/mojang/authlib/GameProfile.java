// Stand-in for Minecraft 1.8.9's authlib (host).
package com.mojang.authlib;

import java.util.UUID;

public class GameProfile
{
	private final String name;

	public GameProfile(UUID id, String name)
	{
		this.name = name;
	}

	public String getName()
	{
		return name;
	}
}
