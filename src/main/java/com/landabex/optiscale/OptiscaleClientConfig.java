/*
 * Declares the client config entries under client.scaling. The stored scale defaults to -1, so no
 * scale is chosen until the user picks one. The flags cover rescaling with or without OptiFine,
 * replacing buttons, and adjusting the scale to the window size, and all of them default to on.
 */
package com.landabex.optiscale;

import net.neoforged.neoforge.common.ModConfigSpec;

public class OptiscaleClientConfig
{
	public final ModConfigSpec.DoubleValue newGuiScale;
	public final ModConfigSpec.BooleanValue shouldRescaleVanilla;
	public final ModConfigSpec.BooleanValue shouldRescaleOptifine;
	public final ModConfigSpec.BooleanValue replaceVanillaButton;
	public final ModConfigSpec.BooleanValue replaceOptifineButton;
	public final ModConfigSpec.BooleanValue applyWindowSizeScalingFactor;

    public OptiscaleClientConfig(ModConfigSpec.Builder builder) {
    	builder.push("client");
    	
    	builder.push("scaling");
    	
        // The range starts at -1 rather than at the slider minimum so that the default passes
        // validation.
        newGuiScale = builder.comment("GUI Scaling factor")
        		.translation("config.optiscale.newGuiScale")
            .defineInRange("newGuiScale", OptiscaleClient.GUI_SCALE_DEFAULT, OptiscaleClient.GUI_SCALE_MIN_CONFIG_ONLY, OptiscaleClient.GUI_SCALE_MAX);
        shouldRescaleVanilla = builder.comment("Should rescale vanilla client?")
        		.translation("config.optiscale.shouldRescaleVanilla")
            .define("shouldRescaleVanilla", true);
        shouldRescaleOptifine = builder.comment("Should rescale optifine client?")
        		.translation("config.optiscale.shouldRescaleOptifine")
            .define("shouldRescaleOptifine", true);
        replaceVanillaButton = builder.comment("Should replace vanilla client button?")
        		.translation("config.optiscale.replaceVanillaButton")
            .define("replaceVanillaButton", true);
        replaceOptifineButton = builder.comment("Should replace optifine client button?")
        		.translation("config.optiscale.replaceOptifineButton")
            .define("replaceOptifineButton", true);
        applyWindowSizeScalingFactor = builder.comment("Modify chosen scale based on the size of the window")
        		.translation("config.optiscale.applyWindowSizeScalingFactor")
            .define("applyWindowSizeScalingFactor", true);
        // Each pop closes one push, first scaling and then client; unbalanced calls would nest
        // later entries under the wrong path.
        builder.pop();
        
        builder.pop();
    }
}
