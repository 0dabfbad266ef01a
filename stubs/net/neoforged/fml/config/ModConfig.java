// Stand-in for the loader's ModConfig: only the type the mod names.
package net.neoforged.fml.config;

public class ModConfig {
	public enum Type { CLIENT }
}
