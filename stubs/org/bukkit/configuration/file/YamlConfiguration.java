// Stand-in for the Bukkit API, not the real server.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {
	@SuppressWarnings("unchecked")
	public static YamlConfiguration loadConfiguration(Reader reader) {
		YamlConfiguration config = new YamlConfiguration();
		Object root = new Yaml().load(reader);
		if (root instanceof Map) {
			config.root = (Map<String, Object>) root;
		}
		return config;
	}

	// a file that is not there yet gives an empty configuration
	public static YamlConfiguration loadConfiguration(File file) {
		try (Reader reader = Files.newBufferedReader(file.toPath())) {
			return loadConfiguration(reader);
		} catch (IOException e) {
			// unlike Bukkit, the failure is not logged
			return new YamlConfiguration();
		}
	}
}
