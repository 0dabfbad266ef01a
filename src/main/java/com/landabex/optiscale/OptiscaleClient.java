/*
 * Holds the GUI scale state and applies it. The slider option writes a chosen scale and a
 * timestamp into static fields. The screen pre-render handler waits until that value has been
 * still for half a second, then saves it to config and rescales the window. When the config allows
 * it, the chosen scale is shrunk by how much of the monitor the window fills.
 */
package com.landabex.optiscale;

import com.mojang.blaze3d.pipeline.RenderTarget;
import com.mojang.blaze3d.platform.InputConstants;
import com.mojang.blaze3d.platform.Window;
import com.mojang.serialization.Codec;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.OptionInstance;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.network.chat.Component;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.event.ScreenEvent;
import net.neoforged.neoforge.common.NeoForge;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.lwjgl.glfw.GLFW;

public class OptiscaleClient {
	
	/**
	 * -1 marks that no scale has been chosen; the render handler and ScalingScreen treat any value
	 * not above zero this way.
	 */
	public static double GUI_SCALE_DEFAULT = -1D;
	/**
	 * Lower bound for the stored config value only, so that it can hold the -1 default that the
	 * slider's range of 1 to 6 cannot.
	 */
	public static double GUI_SCALE_MIN_CONFIG_ONLY = -1D;
	public static double GUI_SCALE_MIN = 1D;
	public static double GUI_SCALE_MAX = 6D;
	public static double GUI_SCALE_INCREMENT = 0.1f;
	public static final long SCALE_WAIT_DURATION = 500L;
	
	private static final Logger LOGGER = LogManager.getLogger();
	/**
	 * Selects which of the two rescale config flags the render handler checks.
	 */
	public static boolean optifineFound = false;
	
	public static final KeyMapping SCALING_SCREEN_HOTKEY = new KeyMapping("key.optiscale.scaling_screen",
			InputConstants.Type.KEYSYM,
			GLFW.GLFW_KEY_F7, "key.categories.optiscale");
	
	private Class vanillaEntryClass = null;
	private Field vanillaEntryOptionsField = null;
	private Field vanillaEntryChildrenField = null;
	private Method vanillaEntrySmallMethod = null;
	
	/**
	 * Sets the scale on the window, then lays the open screen out again at the new scaled size,
	 * and resizes the main render target and game renderer to the window's pixel size.
	 */
	public static void resizeDisplay(double newScale) {
		Minecraft.getInstance().getWindow().setGuiScale(newScale);

	    if (Minecraft.getInstance().screen != null) {
	        Minecraft.getInstance().screen.resize(Minecraft.getInstance(), Minecraft.getInstance().getWindow().getGuiScaledWidth(), Minecraft.getInstance().getWindow().getGuiScaledHeight());
	    }

	    RenderTarget rendertarget = Minecraft.getInstance().getMainRenderTarget();
	    rendertarget.resize(Minecraft.getInstance().getWindow().getWidth(), Minecraft.getInstance().getWindow().getHeight(), Minecraft.ON_OSX);

	    if (Minecraft.getInstance().gameRenderer != null) {
	        Minecraft.getInstance().gameRenderer.resize(Minecraft.getInstance().getWindow().getWidth(), Minecraft.getInstance().getWindow().getHeight());
	    }

	    Minecraft.getInstance().mouseHandler.setIgnoreFirstMove();
	}

    public void registerBindings(final RegisterKeyMappingsEvent event) {
		event.register(SCALING_SCREEN_HOTKEY);
		LOGGER.debug("register keybind");
    }
	
	@SubscribeEvent
    public void onClientTick(ClientTickEvent.Post event) {
		 // Draining every queued press means several presses in one tick open the screen at most
		 // once, and never over a screen already open.
		 while (SCALING_SCREEN_HOTKEY.consumeClick()) {
			 if (Minecraft.getInstance().screen == null) {
				 Minecraft.getInstance().setScreen(new ScalingScreen(Component.translatable("Scaling")));
			 }
		 }
	}

	public static Component genericValueLabel(Component value) {
		return Component.translatable("options.generic_value", "GUI Scale", value);
	}
	
	/**
	 * Rounds to one decimal: 2.34 becomes 23.4, rounds to 23, then 2.3.
	 */
	public static double trimDouble(double in) {
		return Math.round(in * 10) / 10D;
	}
	
	static double newScale = GUI_SCALE_DEFAULT;
	static long lastScaleTimestamp = 0;
	
	/**
	 * Clamps into the slider range, so 0.5 gives 1.0 and 7 gives 6.0.
	 */
	public double sanitize(double in) {
		double out = in;
		if (out < GUI_SCALE_MIN) {
			out = GUI_SCALE_MIN;
		} else if (out > GUI_SCALE_MAX) {
			out = GUI_SCALE_MAX;
		}
		return out;
	}

	private static String OPTIFINE_GUI_SCALE_KEY = "options.guiScale";
	
	private static AbstractWidget newButton = null;
	
	/**
	 * The slider stores the integers 10 to 60, mapped to 1.0 to 6.0 in tenths; its label shows a
	 * percentage, so 2.5 reads as 250%.
	 */
	public static final OptionInstance<Double> NEW_GUI_SCALE = new OptionInstance<Double>("options.new_gui_scale", OptionInstance.noTooltip(),
			(comp, value) -> {
				String displayText = String.format("%.0f%%", value * 100.0D);
				return OptiscaleClient.genericValueLabel(Component.translatable(displayText));
			},
			new OptionInstance.IntRange((int)(GUI_SCALE_MIN * 10), (int)(GUI_SCALE_MAX * 10)).xmap((val) -> val / 10D, (val) -> (int)(val * 10)),
			Codec.doubleRange(GUI_SCALE_MIN, GUI_SCALE_MAX), GUI_SCALE_INCREMENT, (value) -> {
				value = OptiscaleClient.trimDouble(value);
				newScale = value;
				// the actual rescale is deferred to the render event once the slider settles
				lastScaleTimestamp = System.currentTimeMillis();
			});
	
	/**
	 * Registers this instance on the game event bus for the tick and render handlers, and
	 * registers the key mapping listener and the client config on the mod side.
	 */
	public OptiscaleClient(IEventBus modEventBus, ModContainer modContainer) {
		NeoForge.EVENT_BUS.register(this);
		modEventBus.addListener(this::registerBindings);
		modContainer.registerConfig(ModConfig.Type.CLIENT, OptiscaleConfig.clientSpec);
	}
	
	public double getWindowWidthPct() {
		Window window = Minecraft.getInstance().getWindow();
		// Fraction of the current video mode's width on the monitor the window is on; a 1280-pixel
		// window on a 1920-pixel monitor gives about 0.67.
		int maxW = window.findBestMonitor().getCurrentMode().getWidth();
		int w = window.getWidth();
		return (double)w/maxW;
	}
	
	public double getWindowHeightPct() {
		Window window = Minecraft.getInstance().getWindow();
		int maxH = window.findBestMonitor().getCurrentMode().getHeight();
		int h = window.getHeight();
		return (double)h/maxH;
	}
	
	public double getAverageWindowPct() {
		double wPct = getWindowWidthPct();
		double hPct = getWindowHeightPct();
		return (wPct + hPct) / 2D;
	}
	
	/**
	 * Scales down only when the window is narrower than the monitor, by the mean of the width and
	 * height fractions: 3.0 in a 960x540 window on a 1920x1080 monitor gives 3.0 × 0.5 = 1.5.
	 */
	public double getCalculatedScale() {
		double calculatedScale = newScale;
		if (OptiscaleConfig.CLIENT.applyWindowSizeScalingFactor.get()) {
			double wPct = getWindowWidthPct();
			double avgPct = getAverageWindowPct();
			if (wPct < 1D) {
				calculatedScale *= avgPct;
			}
		}
		return calculatedScale;
	}
	
	@SubscribeEvent
	public void onPrerenderEvent(ScreenEvent.Render.Pre event) {
		if (optifineFound && !OptiscaleConfig.CLIENT.shouldRescaleOptifine.get()) {
			return;
		} else if (!optifineFound && !OptiscaleConfig.CLIENT.shouldRescaleVanilla.get()) {
			return;
		}
		
		// Zero means no scale has been stamped yet; once one is stamped, this check repeats on
		// every screen render, and a resize happens only when the result differs from the window's
		// current scale.
		if (lastScaleTimestamp != 0) {
			long currentTimestamp = System.currentTimeMillis();
			long timeDiff = currentTimestamp - lastScaleTimestamp;
			if (timeDiff >= SCALE_WAIT_DURATION) {
				double currentGuiScale = Minecraft.getInstance().getWindow().getGuiScale();
				
				double calculatedScale = this.getCalculatedScale();
				
				// Requiring newScale above zero keeps the -1 default from being saved or applied;
				// the raw chosen scale is saved rather than the window-adjusted one, so the
				// adjustment is worked out again from it later.
				if (calculatedScale != currentGuiScale && newScale > 0) {
					try {
						OptiscaleConfig.CLIENT.newGuiScale.set(newScale);
						OptiscaleConfig.CLIENT.newGuiScale.save();
					} catch (Exception ex) {
						ex.printStackTrace();
					}
					LOGGER.info("[Optiscale] Apply calculated scale: " + calculatedScale);
					resizeDisplay(calculatedScale);
				}
			}
		}
	}
}
