package zalrano.seasons.overlay;

/** Frost holds at full strength for the first half of its fading time, then thaws away. */
public class OverlayFrostEffect extends OverlayEffectNone
{
	@Override
	public float getAlpha(float left)
	{
		return Math.min(1f, left * 2f);
	}
}
