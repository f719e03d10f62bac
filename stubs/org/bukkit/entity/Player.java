// Stand-in for the Bukkit API, not the real server.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.plugin.Plugin;

public class Player implements HumanEntity, CommandSender {
	private final String name;
	private final Set<String> permissions = new HashSet<>();
	// set by the server: the inventory on screen, and who killed this player
	public Inventory open;
	public Player killer;

	public Player(String name) { this.name = name; }

	public String getName() { return name; }

	// offline mode
	public UUID getUniqueId() {
		return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
	}

	/**
	 * only attachments count here; Bukkit also weighs op status and permission defaults
	 */
	public boolean hasPermission(String name) { return permissions.contains(name); }

	public void addAttachment(Plugin plugin, String name, boolean value) {
		if (value) {
			permissions.add(name);
		} else {
			permissions.remove(name);
		}
	}

	public void openInventory(Inventory inventory) { open = inventory; }

	public void closeInventory() { open = null; }

	public Player getKiller() { return killer; }

	public void sendMessage(String message) { System.out.println("[" + name + "] " + message); }
}
