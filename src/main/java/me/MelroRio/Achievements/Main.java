/*
 * Plugin entry point: enabling keeps the instance in pl, writes the default config, opens a MySQL
 * connection when MySQL.Enable is true, prepares the data table and registers the listener.
 * Disabling saves every player still held in PlayerData.dplayer and closes the connection.
 */
package me.MelroRio.Achievements;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

import me.MelroRio.Achievements.Inventorys.Menus.MainMenu;
import me.MelroRio.Achievements.Listeners.PlayerListener;
import me.MelroRio.Achievements.PlayerData.DataStorage;
import me.MelroRio.Achievements.PlayerData.PlayerData;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {
	
	public static Main pl;
	private static Connection connection;
	
	@Override
	public void onEnable() {
		// pl is set first, since useData and the permission grants in PlayerListener reach the
		// plugin through it.
		pl = this;
		saveDefaultConfig();
		if(useData()) {
			try {
				connection = DriverManager.getConnection("jdbc:mysql://" + getConfig().getString("MySQL.Host") + ":" + getConfig().getString("MySQL.Port") + "/" + getConfig().getString("MySQL.Database"), getConfig().getString("MySQL.User"), getConfig().getString("MySQL.Password"));
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		new DataStorage().createTable();
		Bukkit.getPluginManager().registerEvents(new PlayerListener(), this);
	}
	
	@Override
	public void onDisable() {
		for(PlayerData player : PlayerData.dplayer.values()) {
			new DataStorage().unloadData(player);
		}
		PlayerData.dplayer.clear();
		if(connection != null) {
			try {
				connection.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if(sender instanceof Player) {
			// Any command opens the main menu for a player, whatever its label or arguments;
			// returning true keeps Bukkit from showing a usage message.
			new MainMenu((Player) sender);
		}else {
			sender.sendMessage("Only a player can use this command.");
		}
		return true;
	}
	
	public static boolean useData() {
		return pl.getConfig().getBoolean("MySQL.Enable");
	}
	
	public static Connection getData() {
		return connection;
	}
}
