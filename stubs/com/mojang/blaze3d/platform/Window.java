// Stand-in for the game's Window, on a 1920x1080 monitor.
package com.mojang.blaze3d.platform;

public class Window {
	private int width, height;
	private double guiScale = 1;

	public Window(int width, int height) {
		setWindowed(width, height);
	}

	public void setWindowed(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public double getGuiScale() {
		return guiScale;
	}

	public void setGuiScale(double guiScale) {
		this.guiScale = guiScale;
	}

	public int getGuiScaledWidth() {
		return (int)Math.ceil(width / guiScale);
	}

	public int getGuiScaledHeight() {
		return (int)Math.ceil(height / guiScale);
	}

	public Monitor findBestMonitor() {
		return new Monitor();
	}

	public static class Monitor {
		public VideoMode getCurrentMode() {
			return new VideoMode();
		}
	}

	/**
	 * Always 1920x1080 here, unlike the game, which reports the monitor's real mode.
	 */
	public static class VideoMode {
		public int getWidth() {
			return 1920;
		}

		public int getHeight() {
			return 1080;
		}
	}
}
