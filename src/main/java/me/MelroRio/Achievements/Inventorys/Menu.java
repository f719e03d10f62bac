/*
 * Each menu creates an inventory that names the menu itself as holder, so PlayerListener can find
 * the menu from a click and call onClick with the player and the clicked item; & in the title
 * becomes §.
 */
package me.MelroRio.Achievements.Inventorys;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;

public abstract class Menu implements InventoryHolder {
    private Inventory inv;

    public Menu(String name, int slots) {
        inv = Bukkit.createInventory(this, slots, name.replaceAll("&", "§"));
    }

    public void setItem(int slot, ItemStack item) {
        inv.setItem(slot, item);
    }

    public void open(Player p) {
        p.openInventory(inv);
    }

    @Override
    public Inventory getInventory() {
        return inv;
    }

    public abstract void onClick(Player p, ItemStack is);
}
