// Stand-in for the game's Screen: a size and a list of widgets laid out by init().
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.network.chat.Component;

public abstract class Screen {
	public final Component title;
	public final List<AbstractWidget> widgets = new ArrayList<>();
	public int width, height;

	protected Screen(Component title) {
		this.title = title;
	}

	protected void init() {
	}

	/**
	 * The minecraft argument is ignored here. The game's Screen keeps it in its minecraft field.
	 */
	public void init(Minecraft minecraft, int width, int height) {
		this.width = width;
		this.height = height;
		widgets.clear();
		init();
	}

	public void resize(Minecraft minecraft, int width, int height) {
		init(minecraft, width, height);
	}

	protected <T extends AbstractWidget> T addRenderableWidget(T widget) {
		widgets.add(widget);
		return widget;
	}
}
