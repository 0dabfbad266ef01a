/*
 * Builds the client config spec and its value holder together, once, in a static initializer.
 * OptiscaleClient registers the spec and reads the values, and reinit copies the saved scale into
 * the live state.
 */
package com.landabex.optiscale;

import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.event.config.ModConfigEvent;
import net.neoforged.neoforge.common.ModConfigSpec;

import org.apache.commons.lang3.tuple.Pair;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class OptiscaleConfig
{
	private static final Logger LOGGER = LogManager.getLogger();
	
	public static final ModConfigSpec clientSpec;
    public static final OptiscaleClientConfig CLIENT;
    
    static
    {
        final Pair<OptiscaleClientConfig, ModConfigSpec> specPair = new ModConfigSpec.Builder().configure(OptiscaleClientConfig::new);
        clientSpec = specPair.getRight();
        CLIENT = specPair.getLeft();
    }

	@SubscribeEvent
	public static void onConfigReloaded(ModConfigEvent.Reloading event) {
	}
	
	public static void reinit() {
		OptiscaleClient.newScale = CLIENT.newGuiScale.get();
		// Stamping the time lets the render handler apply the loaded scale once its wait has
		// passed.
		OptiscaleClient.lastScaleTimestamp = System.currentTimeMillis();
	}

	
}
