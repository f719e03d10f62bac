/*
 * Holds one player's counters in <uuid>.yml in the data folder, read when the object is built; get
 * exposes that configuration and save writes it back.
 */
package me.MelroRio.Achievements.PlayerData;

import java.io.File;
import java.io.IOException;

import me.MelroRio.Achievements.Main;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class YMLStorage {
	
	private File file;
	private FileConfiguration data;
	
	public YMLStorage(Player p) {
		file = new File(Main.pl.getDataFolder(), p.getUniqueId() + ".yml");
		data = YamlConfiguration.loadConfiguration(file);
	}
	
	public void createDataPlayer() {
		// An existing file is left untouched; only a new one gets all five keys set to 0.
		if(!file.exists()) {
			for(String key : new String[] {"diamonds", "kills", "shots", "join", "complete"}) {
				data.set(key, 0);
			}
			save();
		}
	}
	
	public FileConfiguration get() {
		return data;
	}
	
	public void save() {
		try {
			data.save(file);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
