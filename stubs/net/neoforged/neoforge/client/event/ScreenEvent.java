// Stand-in for the loader's screen events: only the render one the mod listens for.
package net.neoforged.neoforge.client.event;

import net.neoforged.bus.api.Event;

public abstract class ScreenEvent extends Event {
	public static abstract class Render extends ScreenEvent {
		public static class Pre extends Render {
		}
	}
}
