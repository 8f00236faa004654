package zalrano.seasons.overlay;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;

/**
 * The client's screen overlays, indexed in the order they were added (PacketHandler's overlay
 * type bytes).
 */
public class OverlayManager
{
	private static OverlayManager manager;
	private final List<OverlayContainer> overlays = new ArrayList<OverlayContainer>();

	/** The last manager made is the one in use. */
	public OverlayManager()
	{
		manager = this;
	}

	public static OverlayManager getManager()
	{
		return manager;
	}

	public void addOverlay(OverlayContainer overlay)
	{
		overlays.add(overlay);
	}

	/** Starts overlay type for time ticks; an unknown type is ignored. */
	public void setOverlayTime(int type, int time)
	{
		if(type >= 0 && type < overlays.size())
			overlays.get(type).left = time;
	}

	public void onGameTick()
	{
		for(OverlayContainer each : overlays)
			if(each.left > 0)
				each.left--;
	}

	public void onRenderTick()
	{
		Minecraft mc = Minecraft.func_71410_x();
		for(OverlayContainer each : overlays)
			if(each.left > 0)
				each.render(mc);
	}
}
