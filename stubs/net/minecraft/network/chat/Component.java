// Stand-in for the game's Component: the key, then its arguments in parentheses.
package net.minecraft.network.chat;

import java.util.Arrays;
import java.util.stream.Collectors;

public class Component {
	private final String key;
	private final Object[] args;

	private Component(String key, Object[] args) {
		this.key = key;
		this.args = args;
	}

	public static Component translatable(String key, Object... args) {
		return new Component(key, args);
	}

	/**
	 * The key stays untranslated here, unlike the game, which looks it up.
	 */
	public String getString() {
		return args.length == 0 ? key : key + Arrays.stream(args).map(String::valueOf).collect(Collectors.joining(", ", "(", ")"));
	}

	@Override
	public String toString() {
		return getString();
	}
}
