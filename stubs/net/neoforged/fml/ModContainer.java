// Stand-in for the loader's ModContainer: registering a config loads its file at once.
package net.neoforged.fml;

import java.nio.file.Path;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.ModConfigSpec;

public class ModContainer {
	private final String modId;
	private final Path configDir;

	public ModContainer(String modId, Path configDir) {
		this.modId = modId;
		this.configDir = configDir;
	}

	public void registerConfig(ModConfig.Type type, ModConfigSpec spec) {
		configDir.toFile().mkdirs();
		spec.load(configDir.resolve(modId + "-" + type.name().toLowerCase() + ".toml"));
	}
}
