// Stand-in for Bukkit's file configuration: values on dotted paths, their defaults, and the
// options used when saving.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.configuration.InvalidConfigurationException;

public abstract class FileConfiguration {

	// The values as nested maps, the way the file holds them
	Map<String, Object> values = new LinkedHashMap<String, Object>();
	// The defaults by their whole path, in the order they were added
	final Map<String, Object> defaults = new LinkedHashMap<String, Object>();
	final Options options = new Options();

	public abstract void save(File file) throws IOException;

	public abstract void load(File file) throws IOException, InvalidConfigurationException;

	public void addDefault(String path, Object value) {
		defaults.put(path, value);
	}

	// The value at the path, else its default
	Object get(String path) {
		Object node = values;
		for (String key : path.split("\\.")) {
			node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
		}
		return node != null ? node : defaults.get(path);
	}

	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	public int getInt(String path) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}

	public boolean getBoolean(String path) {
		return Boolean.TRUE.equals(get(path));
	}

	public Options options() {
		return options;
	}

	// Puts each default whose path holds no value into the values
	@SuppressWarnings("unchecked")
	void copyDefaults() {
		for (Map.Entry<String, Object> entry : defaults.entrySet()) {
			Map<String, Object> node = values;
			String[] keys = entry.getKey().split("\\.");
			for (int i = 0; i < keys.length - 1; i++) {
				node = (Map<String, Object>) node.computeIfAbsent(keys[i], key -> new LinkedHashMap<String, Object>());
			}
			node.putIfAbsent(keys[keys.length - 1], entry.getValue());
		}
	}

	public static class Options {

		String header;
		boolean copyDefaults;
		boolean copyHeader;

		public Options header(String header) {
			this.header = header;
			return this;
		}

		// With this on, save writes the defaults that have no value too
		public Options copyDefaults(boolean copyDefaults) {
			this.copyDefaults = copyDefaults;
			return this;
		}

		// With this on, save writes the header
		public Options copyHeader(boolean copyHeader) {
			this.copyHeader = copyHeader;
			return this;
		}
	}
}
