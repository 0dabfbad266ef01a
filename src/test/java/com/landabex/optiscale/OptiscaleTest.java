/*
 * Drives the mod through the stub game. load() runs once: it builds Optiscale on a private mod
 * bus, keeps its config in a temporary directory, and posts key registration and client setup.
 * Each test then presses F7, clicks widgets, resizes the window or renders, and checks the GUI
 * scale. All tests share the Minecraft instance, the bus and OptiscaleClient's statics, so reset()
 * restores them first.
 */
package com.landabex.optiscale;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class OptiscaleTest {
	@TempDir
	static Path dir;
	/**
	 * The stub gives 854x480 the automatic scale 2: 854/2=427 and 480/2=240 still fit 320x240, but
	 * 854/3=284 does not.
	 */
	static Minecraft mc = new Minecraft(854, 480);
	static IEventBus modBus = BusBuilder.builder().build();
	static String loadedFile;

	@BeforeAll
	static void load() throws Exception {
		new Optiscale(modBus, new ModContainer(Optiscale.MODID, dir));
		modBus.post(new RegisterKeyMappingsEvent(mc.options));
		modBus.post(new FMLClientSetupEvent());
		// Read once, right after loading, so it holds the file as the mod first wrote it.
		loadedFile = Files.readString(dir.resolve("optiscale-client.toml"));
	}

	@BeforeEach
	void reset() {
		// newScale is reset after NEW_GUI_SCALE because that set can run the option's update
		// callback, which changes newScale.
		OptiscaleClient.NEW_GUI_SCALE.set(1.0);
		OptiscaleClient.newScale = -1;
		OptiscaleClient.lastScaleTimestamp = 0;
		OptiscaleConfig.CLIENT.applyWindowSizeScalingFactor.set(true);
		// Restores 854x480 and scale 2 after tests that resize. The plain screen gives render() a
		// screen to post events for.
		window(854, 480);
		mc.setScreen(new Screen(Component.translatable("Title")) {});
	}

	static void window(int width, int height) {
		mc.getWindow().setWindowed(width, height);
		mc.resizeDisplay();
	}

	static void pressF7() {
		// 296 is GLFW's code for F7. The tick lets the mod's tick handler consume the queued
		// clicks.
		mc.options.keyMappings.stream().filter(k -> k.key == 296).forEach(k -> k.click());
		mc.tick();
	}

	static void renderAfterWait() {
		// Moves the last change back by one full wait instead of sleeping, so this render counts
		// the wait as passed.
		OptiscaleClient.lastScaleTimestamp -= OptiscaleClient.SCALE_WAIT_DURATION;
		mc.render();
	}

	static void loadConfig(String text) throws Exception {
		Files.writeString(dir.resolve("optiscale-client.toml"), text);
		new ModContainer(Optiscale.MODID, dir).registerConfig(ModConfig.Type.CLIENT, OptiscaleConfig.clientSpec);
	}

	static double scale() {
		return mc.getWindow().getGuiScale();
	}

	static double factor() {
		// Factor against the stub's fixed 1920x1080 monitor. At 854x480 it is (0.4448+0.4444)/2,
		// about 0.4446.
		return (mc.getWindow().getWidth() / 1920.0 + mc.getWindow().getHeight() / 1080.0) / 2;
	}

	@Test
	void loadingWritesConfigAndRegistersF7() throws Exception {
		for (String line : List.of("[client.scaling]", "#GUI Scaling factor", "newGuiScale = -1.0", "applyWindowSizeScalingFactor = true")) {
			assertTrue(loadedFile.contains(line), line);
		}
		assertTrue(mc.options.keyMappings.contains(OptiscaleClient.SCALING_SCREEN_HOTKEY));
		assertTrue(new String(getClass().getResourceAsStream("/META-INF/neoforge.mods.toml").readAllBytes()).contains("modId = \"optiscale\""));
		assertTrue(new String(getClass().getResourceAsStream("/assets/optiscale/lang/en_us.json").readAllBytes()).contains("\"key.optiscale.scaling_screen\""));
	}

	@Test
	void f7OpensOneScreenOnlyWhenNoneShows() {
		Screen title = mc.screen;
		pressF7();
		assertSame(title, mc.screen);
		mc.setScreen(null);
		// Queues a second click. One F7 still opens a single screen, and consumeClick() shows that
		// no click is left.
		OptiscaleClient.SCALING_SCREEN_HOTKEY.click();
		pressF7();
		Screen opened = mc.screen;
		assertInstanceOf(ScalingScreen.class, opened);
		assertFalse(OptiscaleClient.SCALING_SCREEN_HOTKEY.consumeClick());
		pressF7();
		assertSame(opened, mc.screen);
	}

	@Test
	void scalingScreenLayout() {
		mc.setScreen(null);
		pressF7();
		AbstractWidget slider = mc.screen.widgets.get(0), done = mc.screen.widgets.get(1);
		assertEquals("options.generic_value(GUI Scale, 400%)", slider.getMessage().getString());
		assertEquals(List.of(113, 112, 142), List.of(slider.x, slider.y, done.y));
		// 1000x600 keeps scale 2 because 600/3=200 is under 240. The GUI grows from 427x240 to
		// 500x300, and the same two widgets move rather than being replaced.
		window(1000, 600);
		assertEquals(List.of(slider, done), mc.screen.widgets);
		assertEquals(List.of(150, 142, 172), List.of(slider.x, slider.y, done.y));
		renderAfterWait();
		assertEquals(2.0, scale());
		done.onClick(done.x, done.y);
		assertNull(mc.screen);
		OptiscaleClient.newScale = 2.5;
		pressF7();
		assertEquals("options.generic_value(GUI Scale, 250%)", mc.screen.widgets.get(0).getMessage().getString());
	}

	@Test
	void sliderChangeAppliesAfterTheWait() {
		mc.setScreen(null);
		pressF7();
		var slider = mc.screen.widgets.get(0);
		// The stub slider reads (mouseX - x - 4)/(width - 8), so this click lands 96 pixels into
		// the track.
		slider.onClick(slider.x + 4 + 96, slider.y);
		// The wait has not passed yet, so the automatic 2.0 stays. The next render applies 3.5
		// times the factor, about 1.556.
		mc.render();
		assertEquals(2.0, scale());
		renderAfterWait();
		assertEquals(3.5 * factor(), scale(), 1e-9);
		assertEquals(mc.getWindow().getGuiScaledWidth(), mc.screen.width);
		assertEquals(854, mc.getMainRenderTarget().width);
		assertEquals(480, mc.gameRenderer.height);
		assertTrue(mc.mouseHandler.ignoreFirstMove);
	}

	@Test
	void chosenScaleIsSavedAndRestoredAtStart() throws Exception {
		OptiscaleClient.NEW_GUI_SCALE.set(2.5);
		renderAfterWait();
		String saved = Files.readString(dir.resolve("optiscale-client.toml"));
		assertTrue(saved.contains("newGuiScale = 2.5"));
		// Runs once with the saved 2.5 and once with the default -1.0. The render then leaves the
		// default at the automatic 2.0.
		for (String config : List.of(saved, saved.replace("2.5", "-1.0"))) {
			reset();
			loadConfig(config);
			modBus.post(new FMLClientSetupEvent());
			renderAfterWait();
			assertEquals(config.equals(saved) ? 2.5 * factor() : 2.0, scale(), 1e-9);
		}
	}

	@Test
	void settingsStopRescalingOrDropTheWindowFactor() throws Exception {
		OptiscaleConfig.CLIENT.shouldRescaleVanilla.set(false);
		OptiscaleClient.NEW_GUI_SCALE.set(3.0);
		renderAfterWait();
		assertEquals(2.0, scale());
		OptiscaleConfig.CLIENT.shouldRescaleVanilla.set(true);
		OptiscaleConfig.CLIENT.applyWindowSizeScalingFactor.set(false);
		mc.render();
		assertEquals(3.0, scale());
		OptiscaleConfig.CLIENT.applyWindowSizeScalingFactor.set(true);
		window(1920, 1080);
		mc.render();
		assertEquals(3.0, scale());
		// The spec rejects 9.0, and loading replaces it with the default -1.0.
		loadConfig("[client.scaling]\nnewGuiScale = 9.0\n");
		assertEquals(-1.0, OptiscaleConfig.CLIENT.newGuiScale.get());
	}

	@Test
	void windowResizeReappliesWithTheNewFactor() {
		OptiscaleClient.NEW_GUI_SCALE.set(4.0);
		renderAfterWait();
		// Resizing alone resets to the automatic 3, since 720/4=180 is under 240. The next render
		// applies 4.0 times the new factor 2/3, about 2.667.
		window(1280, 720);
		assertEquals(3.0, scale());
		mc.render();
		assertEquals(4.0 * factor(), scale(), 1e-9);
	}

	@Test
	void scaleChangesAreTrimmedToOneDecimal() {
		// Values round to the nearest tenth: 1.26 gives 1.3 and 2.04 gives 2.0.
		OptiscaleClient.NEW_GUI_SCALE.set(1.26);
		assertEquals(1.3, OptiscaleClient.newScale);
		OptiscaleClient.NEW_GUI_SCALE.set(2.04);
		assertEquals(2.0, OptiscaleClient.newScale);
	}
}
