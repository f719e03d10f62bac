// Stand-in for the Bukkit API, not the real server.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent extends Event {
	private final Inventory inventory;
	private final HumanEntity who;
	private final int slot;
	private boolean cancelled;

	public InventoryClickEvent(Inventory inventory, HumanEntity who, int slot) {
		this.inventory = inventory;
		this.who = who;
		this.slot = slot;
	}

	public Inventory getInventory() { return inventory; }

	public HumanEntity getWhoClicked() { return who; }

	/**
	 * Reads the given inventory's slot directly; Bukkit maps a raw slot through the view.
	 */
	public ItemStack getCurrentItem() { return inventory.getItem(slot); }

	public boolean isCancelled() { return cancelled; }

	public void setCancelled(boolean cancel) { cancelled = cancel; }
}
