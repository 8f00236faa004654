// Stand-in for Forge/FML 1.8.9 (host).
package net.minecraftforge.fml.common.eventhandler;

/** Handlers run in declaration order: HIGHEST first. */
public enum EventPriority
{
	HIGHEST, HIGH, NORMAL, LOW, LOWEST
}
