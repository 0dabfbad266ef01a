// Stand-in for the game's main render target: it keeps its size.
package com.mojang.blaze3d.pipeline;

public class RenderTarget {
	public int width, height;

	public void resize(int width, int height, boolean clearError) {
		this.width = width;
		this.height = height;
	}
}
