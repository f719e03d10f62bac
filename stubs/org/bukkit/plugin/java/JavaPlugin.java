// Stand-in for the Bukkit API, not the real server.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin {
	private File dataFolder;
	private FileConfiguration config;

	// the server's part: plugins/<name>
	public void setDataFolder(File dataFolder) { this.dataFolder = dataFolder; }

	public File getDataFolder() { return dataFolder; }

	// the data folder's config.yml over the one in the jar
	public FileConfiguration getConfig() {
		if (config == null) {
			config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
			// Without a config.yml in the jar this throws, where Bukkit just sets no defaults.
			config.setDefaults(YamlConfiguration.loadConfiguration(
					new InputStreamReader(getClass().getResourceAsStream("/config.yml"), StandardCharsets.UTF_8)));
		}
		return config;
	}

	public void saveDefaultConfig() {
		File file = new File(dataFolder, "config.yml");
		if (!file.exists()) {
			try {
				dataFolder.mkdirs();
				// A missing config.yml in the jar throws NullPointerException here, not Bukkit's
				// IllegalArgumentException.
				Files.copy(getClass().getResourceAsStream("/config.yml"), file.toPath());
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) { return false; }
}
