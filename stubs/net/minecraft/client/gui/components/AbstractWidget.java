// Stand-in for the game's AbstractWidget: a box with a message that takes clicks.
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

public abstract class AbstractWidget {
	public int x, y, width, height;
	private final Component message;

	protected AbstractWidget(int x, int y, int width, int height, Component message) {
		setPosition(x, y);
		this.width = width;
		this.height = height;
		this.message = message;
	}

	public Component getMessage() {
		return message;
	}

	public void setPosition(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public abstract void onClick(double mouseX, double mouseY);
}
