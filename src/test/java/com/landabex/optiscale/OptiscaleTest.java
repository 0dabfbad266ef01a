package com.landabex.optiscale;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import net.minecraft.client.KeyMapping;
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
	static Minecraft mc;
	static IEventBus modBus = BusBuilder.builder().build();
	static String loadedFile;

	@BeforeAll
	static void load() throws Exception {
		mc = new Minecraft(854, 480);
		new Optiscale(modBus, new ModContainer(Optiscale.MODID, dir));
		modBus.post(new RegisterKeyMappingsEvent(mc.options));
		modBus.post(new FMLClientSetupEvent());
		loadedFile = Files.readString(dir.resolve("optiscale-client.toml"));
	}

	@BeforeEach
	void reset() {
		OptiscaleClient.NEW_GUI_SCALE.set(1.0);
		OptiscaleClient.newScale = -1;
		OptiscaleClient.lastScaleTimestamp = 0;
		OptiscaleConfig.CLIENT.shouldRescaleVanilla.set(true);
		OptiscaleConfig.CLIENT.applyWindowSizeScalingFactor.set(true);
		mc.setScreen(null);
		window(854, 480);
	}

	static void window(int width, int height) {
		mc.getWindow().setWindowed(width, height);
		mc.resizeDisplay();
	}

	static void pressF7() {
		mc.options.keyMappings.stream().filter(k -> k.key == 296).forEach(KeyMapping::click);
		mc.tick();
	}

	static void renderAfterWait() {
		OptiscaleClient.lastScaleTimestamp -= OptiscaleClient.SCALE_WAIT_DURATION;
		mc.render();
	}

	static void chooseOnTitleScreen(double scale) {
		mc.setScreen(new Screen(Component.translatable("Title")) {});
		OptiscaleClient.NEW_GUI_SCALE.set(scale);
	}

	static double scale() {
		return mc.getWindow().getGuiScale();
	}

	static double factor() {
		return (mc.getWindow().getWidth() / 1920.0 + mc.getWindow().getHeight() / 1080.0) / 2;
	}

	@Test
	void loadingWritesConfigAndRegistersF7() throws Exception {
		assertTrue(loadedFile.contains("[client.scaling]"));
		assertTrue(loadedFile.contains("#GUI Scaling factor"));
		assertTrue(loadedFile.contains("newGuiScale = -1.0"));
		assertTrue(loadedFile.contains("applyWindowSizeScalingFactor = true"));
		assertTrue(mc.options.keyMappings.contains(OptiscaleClient.SCALING_SCREEN_HOTKEY));
		assertTrue(new String(getClass().getResourceAsStream("/META-INF/neoforge.mods.toml").readAllBytes()).contains("modId = \"optiscale\""));
		assertTrue(new String(getClass().getResourceAsStream("/assets/optiscale/lang/en_us.json").readAllBytes()).contains("\"key.optiscale.scaling_screen\""));
	}

	@Test
	void f7OpensOneScreenOnlyWhenNoneShows() {
		pressF7();
		Screen opened = mc.screen;
		assertInstanceOf(ScalingScreen.class, opened);
		pressF7();
		assertSame(opened, mc.screen);
		mc.setScreen(null);
		OptiscaleClient.SCALING_SCREEN_HOTKEY.click();
		pressF7();
		assertInstanceOf(ScalingScreen.class, mc.screen);
		assertFalse(OptiscaleClient.SCALING_SCREEN_HOTKEY.consumeClick());
	}

	@Test
	void scalingScreenLayout() {
		pressF7();
		AbstractWidget slider = mc.screen.widgets.get(0), done = mc.screen.widgets.get(1);
		assertEquals("options.generic_value(GUI Scale, 400%)", slider.getMessage().getString());
		assertEquals(113, slider.x);
		assertEquals(112, slider.y);
		assertEquals(142, done.y);
		window(1000, 600);
		assertEquals(java.util.List.of(slider, done), mc.screen.widgets);
		assertEquals(150, slider.x);
		assertEquals(142, slider.y);
		done.onClick(done.x, done.y);
		assertNull(mc.screen);
		OptiscaleClient.newScale = 2.5;
		pressF7();
		assertEquals("options.generic_value(GUI Scale, 250%)", mc.screen.widgets.get(0).getMessage().getString());
	}

	@Test
	void sliderChangeAppliesAfterTheWait() {
		pressF7();
		AbstractWidget slider = mc.screen.widgets.get(0);
		slider.onClick(slider.x + 4 + 96, slider.y);
		assertEquals(3.5, OptiscaleClient.newScale);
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
	void chosenScaleIsSavedAndRestored() throws Exception {
		chooseOnTitleScreen(2.5);
		renderAfterWait();
		Path file = dir.resolve("optiscale-client.toml");
		assertTrue(Files.readString(file).contains("newGuiScale = 2.5"));
		for (String saved : new String[] {"2.5", "-1.0"}) {
			Files.writeString(file, Files.readString(file).replaceAll("newGuiScale = .*", "newGuiScale = " + saved));
			reset();
			new ModContainer(Optiscale.MODID, dir).registerConfig(ModConfig.Type.CLIENT, OptiscaleConfig.clientSpec);
			modBus.post(new FMLClientSetupEvent());
			mc.setScreen(new Screen(Component.translatable("Title")) {});
			mc.render();
			assertEquals(2.0, scale());
			renderAfterWait();
			assertEquals(saved.equals("2.5") ? 2.5 * factor() : 2.0, scale(), 1e-9);
		}
	}

	@Test
	void settingsStopRescalingOrDropTheWindowFactor() throws Exception {
		OptiscaleConfig.CLIENT.shouldRescaleVanilla.set(false);
		chooseOnTitleScreen(3.0);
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
		Files.writeString(dir.resolve("optiscale-client.toml"), "[client.scaling]\nnewGuiScale = 9.0\n");
		new ModContainer(Optiscale.MODID, dir).registerConfig(ModConfig.Type.CLIENT, OptiscaleConfig.clientSpec);
		assertEquals(-1.0, OptiscaleConfig.CLIENT.newGuiScale.get());
	}

	@Test
	void windowResizeReappliesWithTheNewFactor() {
		chooseOnTitleScreen(4.0);
		renderAfterWait();
		window(1280, 720);
		assertEquals(3.0, scale());
		mc.render();
		assertEquals(4.0 * factor(), scale(), 1e-9);
	}

	@Test
	void scaleChangesAreTrimmedToOneDecimal() {
		OptiscaleClient.NEW_GUI_SCALE.set(1.26);
		assertEquals(1.3, OptiscaleClient.newScale);
		OptiscaleClient.NEW_GUI_SCALE.set(2.04);
		assertEquals(2.0, OptiscaleClient.newScale);
	}
}
