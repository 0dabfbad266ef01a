// Stand-in for the game's launcher: loads the mod as the loader does, then plays typed input.
package net.minecraft.client.main;

import com.landabex.optiscale.Optiscale;
import java.nio.file.Path;
import java.util.List;
import java.util.Scanner;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;

/**
 * Unlike the game's launcher, this starts no client. It builds the stub game and the mod from
 * --width, --height and --gameDir, then runs typed commands: key, click, window, wait, esc and
 * quit. After each command it ticks, renders and prints the window and widget state.
 */
public class Main {
	public static void main(String[] args) throws Exception {
		System.setProperty("org.apache.logging.log4j.level", "INFO");
		List<String> opts = List.of(args);
		Minecraft mc = new Minecraft(Integer.parseInt(option(opts, "--width", "854")), Integer.parseInt(option(opts, "--height", "480")));
		var modBus = BusBuilder.builder().build();
		new Optiscale(modBus, new ModContainer(Optiscale.MODID, Path.of(option(opts, "--gameDir", "."), "config")));
		modBus.post(new RegisterKeyMappingsEvent(mc.options));
		modBus.post(new FMLClientSetupEvent());
		mc.setScreen(new Screen(Component.translatable("Title")) {});
		Scanner in = new Scanner(System.in);
		for (String line; in.hasNextLine() && !(line = in.nextLine().trim()).equals("quit");) {
			String[] w = line.split("\\s+");
			int a = w.length > 1 ? Integer.parseInt(w[1]) : 0, b = w.length > 2 ? Integer.parseInt(w[2]) : 0;
			switch (w[0]) {
				case "key" -> mc.options.keyMappings.stream().filter(k -> k.key == a).forEach(k -> k.click());
				case "click" -> widgets(mc).stream().filter(x -> a >= x.x && b >= x.y && a < x.x + x.width && b < x.y + x.height).findFirst().ifPresent(x -> x.onClick(a, b));
				case "window" -> {
					mc.getWindow().setWindowed(a, b);
					mc.resizeDisplay();
				}
				case "wait" -> Thread.sleep(a);
				case "esc" -> mc.setScreen(null);
				default -> System.out.println("unknown command: " + line);
			}
			mc.tick();
			mc.render();
			var win = mc.getWindow();
			String status = "window " + win.getWidth() + "x" + win.getHeight() + " scale " + win.getGuiScale() + " gui " + win.getGuiScaledWidth()
					+ "x" + win.getGuiScaledHeight() + " screen " + (mc.screen == null ? "none" : mc.screen.title.getString());
			for (AbstractWidget x : widgets(mc)) {
				status += " [" + x.getMessage().getString() + " @" + x.x + "," + x.y + " " + x.width + "x" + x.height + "]";
			}
			System.out.println(status);
		}
	}

	private static String option(List<String> opts, String name, String fallback) {
		int i = opts.indexOf(name);
		return i < 0 || i + 1 >= opts.size() ? fallback : opts.get(i + 1);
	}

	private static List<AbstractWidget> widgets(Minecraft mc) {
		return mc.screen == null ? List.of() : mc.screen.widgets;
	}
}
