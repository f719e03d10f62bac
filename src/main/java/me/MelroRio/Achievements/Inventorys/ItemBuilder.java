/*
 * Builds an item from a numeric type id, amount and data value, and replaces every & in its name
 * and in each lore line with §; a null name or lore throws NullPointerException.
 */
package me.MelroRio.Achievements.Inventorys;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemBuilder {
    public static ItemStack createItem(int id, int amount, int data, String name, List<String> lore) {
        ItemStack item = new ItemStack(id, amount, (short) data);
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName(name.replaceAll("&", "§"));
        ArrayList<String> lines = new ArrayList<>();
        for (String line : lore) {
            lines.add(line.replaceAll("&", "§"));
        }
        meta.setLore(lines);
        item.setItemMeta(meta);
        return item;
    }
}
