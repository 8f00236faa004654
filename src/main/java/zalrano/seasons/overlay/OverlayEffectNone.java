package zalrano.seasons.overlay;

/** A plain fade: the overlay's strength is the share of its fading time left. */
public class OverlayEffectNone
{
	/** @param left 1 at full strength down to 0 when the overlay ends */
	public float getAlpha(float left)
	{
		return left;
	}
}
