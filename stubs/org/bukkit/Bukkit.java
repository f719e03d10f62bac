// Stand-in for the Bukkit API, not the real server.
package org.bukkit;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public final class Bukkit {
	private static final PluginManager pluginManager = new PluginManager();

	public static PluginManager getPluginManager() { return pluginManager; }

	public static BukkitScheduler getScheduler() { return new BukkitScheduler(); }

	/**
	 * Accepts any size; Bukkit requires a multiple of nine.
	 */
	public static Inventory createInventory(InventoryHolder owner, int size, String title) {
		return new Inventory(owner, size, title);
	}
}
