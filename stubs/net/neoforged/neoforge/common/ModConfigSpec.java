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

		/**
		 * The key is dropped here. The loader's builder attaches it to the next value.
		 */
		public Builder translation(String key) {
			return this;
		}

		private <T, V extends ConfigValue<T>> V value(V value, String name, T defaultValue) {
			value.spec = spec;
			value.path = new ArrayList<>(path);
			value.path.add(name);
			value.defaultValue = defaultValue;
			// The last comment() text carries over to every later value. The loader's builder
			// clears it after each define.
			spec.comments.put(value.path, comment);
			return value;
		}

		public DoubleValue defineInRange(String name, double defaultValue, double min, double max) {
			DoubleValue value = value(new DoubleValue(), name, defaultValue);
			spec.spec.defineInRange(value.path, defaultValue, min, max);
			return value;
		}

		public BooleanValue define(String name, boolean defaultValue) {
			BooleanValue value = value(new BooleanValue(), name, defaultValue);
			spec.spec.define(value.path, defaultValue);
			return value;
		}

		public <T> Pair<T, ModConfigSpec> configure(Function<Builder, T> consumer) {
			return Pair.of(consumer.apply(this), spec);
		}
	}

	public static class ConfigValue<T> {
		ModConfigSpec spec;
		List<String> path;
		T defaultValue;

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
	}

	public static class BooleanValue extends ConfigValue<Boolean> {
	}
}
