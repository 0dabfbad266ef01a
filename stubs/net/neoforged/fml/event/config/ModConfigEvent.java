// Stand-in for the loader's config events: only the type the mod names.
package net.neoforged.fml.event.config;

import net.neoforged.bus.api.Event;

public abstract class ModConfigEvent extends Event {
	public static class Reloading extends ModConfigEvent {
	}
}
