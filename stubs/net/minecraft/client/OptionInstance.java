// Stand-in for the game's OptionInstance: a value and the slider that sets it.
package net.minecraft.client;

import com.mojang.serialization.Codec;
import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.DoubleFunction;
import java.util.function.Function;
import java.util.function.IntFunction;
import java.util.function.ToIntFunction;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.network.chat.Component;

public class OptionInstance<T> {
	private final Component caption;
	private final BiFunction<Component, T, Component> captionToString;
	private final DoubleFunction<T> fromSliderValue;
	private final Consumer<T> onValueUpdate;
	private T value;

	public OptionInstance(String caption, Function<T, Object> tooltip, BiFunction<Component, T, Component> captionToString, DoubleFunction<T> fromSliderValue, Codec<T> codec, T initialValue, Consumer<T> onValueUpdate) {
		this.caption = Component.translatable(caption);
		this.captionToString = captionToString;
		this.fromSliderValue = fromSliderValue;
		this.value = initialValue;
		this.onValueUpdate = onValueUpdate;
	}

	public static <T> Function<T, Object> noTooltip() {
		return value -> null;
	}

	public T get() {
		return value;
	}

	public void set(T value) {
		if (!value.equals(this.value)) {
			this.value = value;
			onValueUpdate.accept(value);
		}
	}

	public AbstractWidget createButton(Options options, int x, int y, int width) {
		return new AbstractWidget(x, y, width, 20, null) {
			@Override
			public Component getMessage() {
				return captionToString.apply(caption, value);
			}

			@Override
			public void onClick(double mouseX, double mouseY) {
				set(fromSliderValue.apply(Math.max(0, Math.min(1, (mouseX - this.x - 4) / (this.width - 8)))));
			}
		};
	}

	public record IntRange(int minInclusive, int maxInclusive) {
		public <R> DoubleFunction<R> xmap(IntFunction<R> to, ToIntFunction<R> from) {
			return position -> to.apply(minInclusive + (int)Math.round(position * (maxInclusive - minInclusive)));
		}
	}
}
