/*
 * Shows the scale slider with a Done button below it, both centered. Because init runs again on
 * resize, both widgets are built once and afterwards only moved and added again.
 */
package com.landabex.optiscale;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class ScalingScreen extends Screen {

	private AbstractWidget newButton = null;
	private Button doneButton = null;
	private static int BUTTON_WIDTH = 200;
	private static int BUTTON_HEIGHT = 15;
	private static int BUTTON_GAP = 15;
	
	protected ScalingScreen(Component title) {
		super(title);
	}
	
	@Override
	public void init() {
		super.init();
		
		// Centers the 200x15 slider: on a 320x240 screen it sits at 60,112, and Done sits 30
		// pixels lower at 60,142.
		int uiScreenX = (this.width - BUTTON_WIDTH)/2;
		int uiScreenY = (this.height - BUTTON_HEIGHT)/2;
		
		if (newButton == null) {
			// With no chosen scale, the slider starts at 4.0; showing it chooses nothing.
			if (OptiscaleClient.newScale <= 0) {
				OptiscaleClient.NEW_GUI_SCALE.set(4.0D);
				// Put back after the set above, whose value-update callback can store 4.0 as the
				// chosen scale.
				OptiscaleClient.newScale = OptiscaleClient.GUI_SCALE_DEFAULT;
			} else {
				OptiscaleClient.NEW_GUI_SCALE.set(OptiscaleClient.newScale);
			}
			newButton = OptiscaleClient.NEW_GUI_SCALE.createButton(Minecraft.getInstance().options, uiScreenX, uiScreenY, BUTTON_WIDTH);
		}
		
		int doneX = uiScreenX;
		int doneY = uiScreenY + BUTTON_HEIGHT + BUTTON_GAP;
		if (doneButton == null) {
			doneButton = Button.builder(Component.translatable("Done"), (b) -> {
				Minecraft.getInstance().setScreen(null);
			}).size(BUTTON_WIDTH, BUTTON_HEIGHT)
			.pos(doneX, doneY)
			.build();
		}
		newButton.setPosition(uiScreenX, uiScreenY);
		
		addRenderableWidget(newButton);
		doneButton.setPosition(doneX, doneY);
		addRenderableWidget(doneButton);
	}

}
