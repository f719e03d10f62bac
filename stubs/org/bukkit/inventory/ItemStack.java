// Stand-in for the Bukkit API, not the real server.
package org.bukkit.inventory;

import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {
	private final int type;
	private final short damage;
	private ItemMeta meta = new ItemMeta();

	/**
	 * The amount is dropped; Bukkit's ItemStack keeps it.
	 */
	public ItemStack(int type, int amount, short damage) {
		this.type = type;
		this.damage = damage;
	}

	public int getTypeId() { return type; }

	public short getDurability() { return damage; }

	public ItemMeta getItemMeta() { return meta; }

	public void setItemMeta(ItemMeta meta) { this.meta = meta; }
}
