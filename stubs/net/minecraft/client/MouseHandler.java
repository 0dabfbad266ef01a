// Stand-in for the game's MouseHandler.
package net.minecraft.client;

public class MouseHandler {
	public boolean ignoreFirstMove;

	public void setIgnoreFirstMove() {
		ignoreFirstMove = true;
	}
}
