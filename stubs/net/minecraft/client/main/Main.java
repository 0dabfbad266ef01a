// Stand-in for the game's launcher: loads the mod as the loader does, then plays typed input.
package net.minecraft.client.main;

import com.landabex.optiscale.Optiscale;
import com.mojang.blaze3d.platform.Window;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;

public class Main {
	public static void main(String[] args) throws Exception {
		System.setProperty("org.apache.logging.log4j.level", "INFO");
		Map<String, String> opts = new HashMap<>();
		for (int i = 0; i + 1 < args.length; i += 2) {
			opts.put(args[i], args[i + 1]);
		}
		Minecraft mc = new Minecraft(Integer.parseInt(opts.getOrDefault("--width", "854")), Integer.parseInt(opts.getOrDefault("--height", "480")));
		IEventBus modBus = BusBuilder.builder().build();
		new Optiscale(modBus, new ModContainer(Optiscale.MODID, Path.of(opts.getOrDefault("--gameDir", "."), "config")));
		modBus.post(new RegisterKeyMappingsEvent(mc.options));
		modBus.post(new FMLClientSetupEvent());
		mc.setScreen(new Screen(Component.translatable("Title")) {});
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null && !line.trim().equals("quit");) {
			String[] w = line.trim().split("\\s+");
			switch (w[0]) {
				case "key" -> mc.options.keyMappings.stream().filter(k -> k.key == Integer.parseInt(w[1])).forEach(KeyMapping::click);
				case "click" -> {
					int x = Integer.parseInt(w[1]), y = Integer.parseInt(w[2]);
					if (mc.screen != null) {
						mc.screen.widgets.stream().filter(b -> x >= b.x && y >= b.y && x < b.x + b.width && y < b.y + b.height).findFirst().ifPresent(b -> b.onClick(x, y));
					}
				}
				case "window" -> {
					mc.getWindow().setWindowed(Integer.parseInt(w[1]), Integer.parseInt(w[2]));
					mc.resizeDisplay();
				}
				case "wait" -> Thread.sleep(Long.parseLong(w[1]));
				case "esc" -> mc.setScreen(null);
				default -> System.out.println("unknown command: " + line);
			}
			mc.tick();
			mc.render();
			Window win = mc.getWindow();
			StringBuilder s = new StringBuilder("window " + win.getWidth() + "x" + win.getHeight() + " scale " + win.getGuiScale()
					+ " gui " + win.getGuiScaledWidth() + "x" + win.getGuiScaledHeight() + " screen " + (mc.screen == null ? "none" : mc.screen.title.getString()));
			for (AbstractWidget b : mc.screen == null ? List.<AbstractWidget>of() : mc.screen.widgets) {
				s.append(" [" + b.getMessage().getString() + " @" + b.x + "," + b.y + " " + b.width + "x" + b.height + "]");
			}
			System.out.println(s);
		}
	}
}
