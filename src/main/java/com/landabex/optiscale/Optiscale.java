/*
 * Entry point of the client-only mod. The constructor creates the OptiscaleClient that wires up
 * events, the key binding and the config. The client setup handler then copies the saved scale
 * into the live state, so it is applied once screens start rendering.
 */
package com.landabex.optiscale;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@Mod(value = Optiscale.MODID, dist = Dist.CLIENT)
public class Optiscale {

	// Define mod id in a common place for everything to reference
	public static final String MODID = "optiscale";
	// Directly reference a log4j logger.
	private static final Logger LOGGER = LogManager.getLogger();
	public static Object client;

	public Optiscale(IEventBus modEventBus, ModContainer modContainer) {
		// Registers the class itself, so only static handlers such as setup receive mod bus
		// events.
		modEventBus.register(Optiscale.class);
		Optiscale.client = new OptiscaleClient(modEventBus, modContainer);
	}
	
	@SubscribeEvent
	public static void setup(final FMLClientSetupEvent event) {
		OptiscaleConfig.reinit();
	}

}
