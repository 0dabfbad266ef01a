// Stand-in for the loader's ModConfigSpec: night-config checks, corrects and writes the file.
package net.neoforged.neoforge.common;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.core.ConfigSpec;
import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.toml.TomlFormat;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import org.apache.commons.lang3.tuple.Pair;

public class ModConfigSpec {
	private final ConfigSpec spec = new ConfigSpec(Config.of(LinkedHashMap::new, TomlFormat.instance()));
	private final Map<List<String>, String> comments = new LinkedHashMap<>();
	private CommentedFileConfig config;

	public void load(Path file) {
		config = CommentedFileConfig.builder(file, TomlFormat.instance()).sync().preserveInsertionOrder().build();
		config.load();
		spec.correct(config);
		comments.forEach(config::setComment);
		config.save();
	}

	public static class Builder {
		private final ModConfigSpec spec = new ModConfigSpec();
		private final List<String> path = new ArrayList<>();
		private String comment;

		public Builder push(String name) {
			path.add(name);
			return this;
		}

		public Builder pop() {
			path.remove(path.size() - 1);
			return this;
		}

		public Builder comment(String comment) {
			this.comment = comment;
			return this;
		}

		public Builder translation(String key) {
			return this;
		}

		private List<String> next(String name) {
			List<String> key = new ArrayList<>(path);
			key.add(name);
			spec.comments.put(key, comment);
			return key;
		}

		public DoubleValue defineInRange(String name, double defaultValue, double min, double max) {
			List<String> key = next(name);
			spec.spec.defineInRange(key, defaultValue, min, max);
			return new DoubleValue(spec, key, defaultValue);
		}

		public BooleanValue define(String name, boolean defaultValue) {
			List<String> key = next(name);
			spec.spec.define(key, defaultValue);
			return new BooleanValue(spec, key, defaultValue);
		}

		public <T> Pair<T, ModConfigSpec> configure(Function<Builder, T> consumer) {
			return Pair.of(consumer.apply(this), spec);
		}
	}

	public static class ConfigValue<T> {
		private final ModConfigSpec spec;
		private final List<String> path;
		private final T defaultValue;

		ConfigValue(ModConfigSpec spec, List<String> path, T defaultValue) {
			this.spec = spec;
			this.path = path;
			this.defaultValue = defaultValue;
		}

		public T get() {
			return spec.config == null ? defaultValue : spec.config.get(path);
		}

		public void set(T value) {
			spec.config.set(path, value);
		}

		public void save() {
			spec.config.save();
		}
	}

	public static class DoubleValue extends ConfigValue<Double> {
		DoubleValue(ModConfigSpec spec, List<String> path, double defaultValue) {
			super(spec, path, defaultValue);
		}
	}

	public static class BooleanValue extends ConfigValue<Boolean> {
		BooleanValue(ModConfigSpec spec, List<String> path, boolean defaultValue) {
			super(spec, path, defaultValue);
		}
	}
}
