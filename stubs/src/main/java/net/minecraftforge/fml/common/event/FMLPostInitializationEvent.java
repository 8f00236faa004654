// Stand-in for Forge/FML 1.8.9 (host).
package net.minecraftforge.fml.common.event;

public class FMLPostInitializationEvent
{
}
