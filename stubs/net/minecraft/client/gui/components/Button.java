// Stand-in for the game's Button: a click presses it.
package net.minecraft.client.gui.components;

import java.util.function.Consumer;
import net.minecraft.network.chat.Component;

public class Button extends AbstractWidget {
	private final Consumer<Button> onPress;

	private Button(Builder b) {
		super(b.x, b.y, b.width, b.height, b.message);
		onPress = b.onPress;
	}

	public static Builder builder(Component message, Consumer<Button> onPress) {
		Builder b = new Builder();
		b.message = message;
		b.onPress = onPress;
		return b;
	}

	@Override
	public void onClick(double mouseX, double mouseY) {
		onPress.accept(this);
	}

	public static class Builder {
		private Component message;
		private Consumer<Button> onPress;
		private int x, y, width, height;

		public Builder size(int width, int height) {
			this.width = width;
			this.height = height;
			return this;
		}

		public Builder pos(int x, int y) {
			this.x = x;
			this.y = y;
			return this;
		}

		public Button build() {
			return new Button(this);
		}
	}
}
