package zalrano.seasons.overlay;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.util.ResourceLocation;

/**
 * One full-screen image. It shows at full strength while more than time ticks are left and fades
 * over the last time ticks, as its effect shapes it.
 */
public class OverlayContainer
{
	private final ResourceLocation texture;
	private final float time;
	private final OverlayEffectNone effect;
	int left = 0;

	public OverlayContainer(String texture, float time, OverlayEffectNone effect)
	{
		this.texture = new ResourceLocation(texture);
		this.time = time;
		this.effect = effect;
	}

	void render(Minecraft mc)
	{
		mc.func_110434_K().func_110577_a(texture);
		GlStateManager.func_179131_c(1f, 1f, 1f, effect.getAlpha(Math.min(1f, left / time)));
		Gui.func_146110_a(0, 0, 0f, 0f, mc.field_71443_c, mc.field_71440_d, mc.field_71443_c, mc.field_71440_d);
		GlStateManager.func_179131_c(1f, 1f, 1f, 1f);
	}
}
