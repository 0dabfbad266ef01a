// Stand-in for the game's Button: a click presses it.
package net.minecraft.client.gui.components;

import java.util.function.Consumer;
import net.minecraft.network.chat.Component;

public class Button extends AbstractWidget {
	private final Consumer<Button> onPress;

	/**
	 * Size stays 0x0 unless size() is called. The game's builder defaults to 150x20.
	 */
	private Button(Component message, Consumer<Button> onPress) {
		super(0, 0, 0, 0, message);
		this.onPress = onPress;
	}

	public static Builder builder(Component message, Consumer<Button> onPress) {
		return new Builder(new Button(message, onPress));
	}

	@Override
	public void onClick(double mouseX, double mouseY) {
		onPress.accept(this);
	}

	public record Builder(Button button) {
		public Builder size(int width, int height) {
			button.width = width;
			button.height = height;
			return this;
		}

		public Builder pos(int x, int y) {
			button.setPosition(x, y);
			return this;
		}

		public Button build() {
			return button;
		}
	}
}
