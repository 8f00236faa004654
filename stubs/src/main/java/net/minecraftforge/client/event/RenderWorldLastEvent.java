// Stand-in for Forge/FML 1.8.9 (host).
package net.minecraftforge.client.event;

import net.minecraftforge.fml.common.eventhandler.Event;

public class RenderWorldLastEvent extends Event
{
}
