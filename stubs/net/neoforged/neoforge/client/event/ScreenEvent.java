// Stand-in for the loader's screen events: only the render one the mod listens for.
package net.neoforged.neoforge.client.event;

import net.minecraft.client.gui.screens.Screen;
import net.neoforged.bus.api.Event;

public abstract class ScreenEvent extends Event {
	private final Screen screen;

	protected ScreenEvent(Screen screen) {
		this.screen = screen;
	}

	public Screen getScreen() {
		return screen;
	}

	public static abstract class Render extends ScreenEvent {
		protected Render(Screen screen) {
			super(screen);
		}

		public static class Pre extends Render {
			public Pre(Screen screen) {
				super(screen);
			}
		}
	}
}
