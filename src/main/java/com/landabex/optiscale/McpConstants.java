package com.landabex.optiscale;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

/**
 * Client-only. The values are SRG names, so they match only the game mappings they were taken
 * from.
 */
@OnlyIn(Dist.CLIENT)
public class McpConstants {
	//these vars are like pointers from SRG name to MCP name, as there's no simple way to make a constant
	//from an SRG var/field name at runtime
	
	//net.minecraft.client.gui.components.OptionsList$Entry
	public static final String MCP_OptionsList$Entry_options = "f_169045_";
	
	public static final String MCP_OptionsList$Entry_children = "f_94485_";
	
	public static final String MCP_OptionsList$Entry_small = "m_94510_";
}
