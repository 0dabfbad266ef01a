// Stand-in for the game's KeyMapping: counts clicks until they are consumed.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

public class KeyMapping {
	public final int key;
	private int clickCount;

	public KeyMapping(String name, InputConstants.Type type, int key, String category) {
		this.key = key;
	}

	public void click() {
		clickCount++;
	}

	public boolean consumeClick() {
		if (clickCount == 0) {
			return false;
		}
		clickCount--;
		return true;
	}
}
