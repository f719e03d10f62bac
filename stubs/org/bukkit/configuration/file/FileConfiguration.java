// Stand-in for the Bukkit API, not the real server.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

// YAML values under dotted paths; what a path lacks is read from the defaults
@SuppressWarnings("unchecked")
public abstract class FileConfiguration {
	Map<String, Object> root = new LinkedHashMap<>();
	private FileConfiguration defaults;

	public void setDefaults(FileConfiguration defaults) { this.defaults = defaults; }

	private Object get(String path) {
		Object value = root;
		for (String key : path.split("\\.")) {
			value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
		}
		return value == null && defaults != null ? defaults.get(path) : value;
	}

	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	public int getInt(String path) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}

	public boolean getBoolean(String path) { return Boolean.TRUE.equals(get(path)); }

	public List<String> getStringList(String path) {
		Object value = get(path);
		// A loaded list comes back unconverted; Bukkit turns numbers and booleans in it into
		// strings.
		return value instanceof List ? (List<String>) value : new ArrayList<String>();
	}

	/**
	 * A null value stays under its key here; Bukkit's set removes the key.
	 */
	public void set(String path, Object value) {
		String[] keys = path.split("\\.");
		Map<String, Object> map = root;
		for (int i = 0; i < keys.length - 1; i++) {
			map = (Map<String, Object>) map.computeIfAbsent(keys[i], k -> new LinkedHashMap<String, Object>());
		}
		map.put(keys[keys.length - 1], value);
	}

	public void save(File file) throws IOException {
		file.getAbsoluteFile().getParentFile().mkdirs();
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		Files.write(file.toPath(), new Yaml(options).dump(root).getBytes(StandardCharsets.UTF_8));
	}
}
