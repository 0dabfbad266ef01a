// Stand-in for the game's Minecraft: a window, a screen, and a tick and a render posting events.
package net.minecraft.client;

import com.mojang.blaze3d.pipeline.RenderTarget;
import com.mojang.blaze3d.platform.Window;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.GameRenderer;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.ScreenEvent;
import net.neoforged.neoforge.common.NeoForge;

public class Minecraft {
	public static final boolean ON_OSX = false;
	private static Minecraft instance;
	public final Options options = new Options();
	public final GameRenderer gameRenderer = new GameRenderer();
	public final MouseHandler mouseHandler = new MouseHandler();
	private final RenderTarget mainRenderTarget = new RenderTarget();
	private final Window window;
	public Screen screen;

	public Minecraft(int width, int height) {
		window = new Window(width, height);
		instance = this;
		resizeDisplay();
	}

	public static Minecraft getInstance() {
		return instance;
	}

	public Window getWindow() {
		return window;
	}

	public RenderTarget getMainRenderTarget() {
		return mainRenderTarget;
	}

	public void setScreen(Screen screen) {
		this.screen = screen;
		if (screen != null) {
			screen.init(this, window.getGuiScaledWidth(), window.getGuiScaledHeight());
		}
	}

	/**
	 * Always picks the automatic scale, the largest that leaves 320x240 GUI pixels. The game also
	 * honours the player's GUI scale option.
	 */
	public void resizeDisplay() {
		int scale = 1;
		while (window.getWidth() / (scale + 1) >= 320 && window.getHeight() / (scale + 1) >= 240) {
			scale++;
		}
		window.setGuiScale(scale);
		if (screen != null) {
			screen.resize(this, window.getGuiScaledWidth(), window.getGuiScaledHeight());
		}
		mainRenderTarget.resize(window.getWidth(), window.getHeight(), ON_OSX);
		gameRenderer.resize(window.getWidth(), window.getHeight());
	}

	public void tick() {
		NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
	}

	/**
	 * Only posts the pre-render screen event. Nothing is drawn.
	 */
	public void render() {
		if (screen != null) {
			NeoForge.EVENT_BUS.post(new ScreenEvent.Render.Pre());
		}
	}
}
