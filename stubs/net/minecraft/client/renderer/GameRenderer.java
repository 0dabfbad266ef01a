// Stand-in for the game's renderer: it keeps its size.
package net.minecraft.client.renderer;

public class GameRenderer {
	public int width, height;

	public void resize(int width, int height) {
		this.width = width;
		this.height = height;
	}
}
