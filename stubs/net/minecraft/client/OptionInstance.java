// Stand-in for the game's OptionInstance: a value and the slider that sets it.
package net.minecraft.client;

import com.mojang.serialization.Codec;
import java.util.function.Consumer;
import java.util.function.IntFunction;
import java.util.function.ToIntFunction;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.network.chat.Component;

public class OptionInstance<T> {
	private final Component caption;
	private final CaptionBasedToString<T> captionToString;
	private final ValueSet<T> values;
	private final Consumer<T> onValueUpdate;
	private T value;

	/**
	 * The tooltip and codec are ignored here.
	 */
	public OptionInstance(String caption, TooltipSupplier<T> tooltip, CaptionBasedToString<T> captionToString, ValueSet<T> values, Codec<T> codec, T initialValue, Consumer<T> onValueUpdate) {
		this.caption = Component.translatable(caption);
		this.captionToString = captionToString;
		this.values = values;
		this.value = initialValue;
		this.onValueUpdate = onValueUpdate;
	}

	public static <T> TooltipSupplier<T> noTooltip() {
		return value -> null;
	}

	public T get() {
		return value;
	}

	/**
	 * Stores any value without the range check that the game's OptionInstance applies first.
	 */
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
				return captionToString.toString(caption, value);
			}

			@Override
			public void onClick(double mouseX, double mouseY) {
				set(values.fromSliderValue(Math.max(0, Math.min(1, (mouseX - this.x - 4) / (this.width - 8)))));
			}
		};
	}

	public interface TooltipSupplier<T> {
		Object apply(T value);
	}

	public interface CaptionBasedToString<T> {
		Component toString(Component caption, T value);
	}

	public interface ValueSet<T> {
		T fromSliderValue(double position);
	}

	public record IntRange(int minInclusive, int maxInclusive) {
		public <R> ValueSet<R> xmap(IntFunction<R> to, ToIntFunction<R> from) {
			return position -> to.apply(minInclusive + (int)Math.round(position * (maxInclusive - minInclusive)));
		}
	}
}
