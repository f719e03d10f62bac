/*
 * Builds a challenge menu for one player from the plugin's configuration and shows it. The
 * constructor walks eight challenges in a fixed order. For each one, the player's permission picks
 * the unlocked or the locked set of config keys, the lore lines get the matching stat from the
 * player's PlayerData, and the resulting icon goes into the slot named by that set. It then calls
 * open and sets three further items: a stats summary, a completed-challenges count and a leave
 * item. One lore list is reused for every item, and onClick closes the inventory for a single item
 * type id.
 */
package me.MelroRio.Achievements.Inventorys.Menus;

import java.util.ArrayList;

import me.MelroRio.Achievements.Inventorys.ItemBuilder;
import me.MelroRio.Achievements.Inventorys.Menu;
import me.MelroRio.Achievements.Main;
import me.MelroRio.Achievements.PlayerData.PlayerData;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/**
 * Each item's name, lore, slot, type id and data value are read from keys under Challenges in the
 * plugin configuration.
 */
public class MainMenu extends Menu {
    public MainMenu(Player p) {
        // Title and slot count are read from the top-level Menu_Name and Menu_Slots keys and
        // handed to Menu.
        super(Main.pl.getConfig().getString("Menu_Name"), Main.pl.getConfig().getInt("Menu_Slots"));

        // Shared lore buffer: it is filled for one item, passed to createItem, then cleared before
        // the next item, so each item's lore starts empty.
        ArrayList<String> lore = new ArrayList<>();
        // Every stat substituted below (diamonds, kills, shots, joins and completed count) is read
        // from this one PlayerData.
        PlayerData player = PlayerData.getDPlayer(p);

        // Permission achievements.diamonds20 decides the branch: holders get the keys under
        // .unlocked and everyone else the keys under .locked, so locked and unlocked icons may sit
        // in different slots. The same pattern repeats for each of the eight challenges, each with
        // its own permission node.
        if (p.hasPermission("achievements.diamonds20")) {
            for (String lored : Main.pl.getConfig().getStringList("Challenges.Diamonds_20.Lore.unlocked")) {
                // replaceAll takes a regex, but %Get% has no special characters, so it matches
                // literally; with 7 diamonds, a lore line "Mined %Get%/20" becomes "Mined 7/20".
                lore.add(lored.replaceAll("%Get%", player.getDiamonds() + ""));
            }
            // Config slots are 1-based: Slot.unlocked 10 becomes inventory index 9. The stack
            // amount is always 1, and the type id and data value are read as ints from Id and
            // Data.
            this.setItem(Main.pl.getConfig().getInt("Challenges.Diamonds_20.Slot.unlocked")-1, ItemBuilder.createItem(Main.pl.getConfig().getInt("Challenges.Diamonds_20.Id.unlocked"), 1, Main.pl.getConfig().getInt("Challenges.Diamonds_20.Data.unlocked"), Main.pl.getConfig().getString("Challenges.Diamonds_20.Name.unlocked"), lore));
            // Without this clear, these lines would still be in the list when the next challenge
            // adds its lore, and would end up in that item too.
            lore.clear();
        } else {
            for (String lored : Main.pl.getConfig().getStringList("Challenges.Diamonds_20.Lore.locked")) {
                lore.add(lored.replaceAll("%Get%", player.getDiamonds() + ""));
            }
            // Same placeholder and the same 1-based slot conversion, but with the locked keys, so
            // a locked Slot of 1 maps to index 0.
            this.setItem(Main.pl.getConfig().getInt("Challenges.Diamonds_20.Slot.locked")-1, ItemBuilder.createItem(Main.pl.getConfig().getInt("Challenges.Diamonds_20.Id.locked"), 1, Main.pl.getConfig().getInt("Challenges.Diamonds_20.Data.locked"), Main.pl.getConfig().getString("Challenges.Diamonds_20.Name.locked"), lore));
            lore.clear();
        }
        // The 50-diamond tier shows the same diamond count as the 20 tier; only the permission
        // node and the key prefix differ.
        if (p.hasPermission("achievements.diamonds50")) {
            for (String lored : Main.pl.getConfig().getStringList("Challenges.Diamonds_50.Lore.unlocked")) {
                lore.add(lored.replaceAll("%Get%", player.getDiamonds() + ""));
            }
            this.setItem(Main.pl.getConfig().getInt("Challenges.Diamonds_50.Slot.unlocked")-1, ItemBuilder.createItem(Main.pl.getConfig().getInt("Challenges.Diamonds_50.Id.unlocked"), 1, Main.pl.getConfig().getInt("Challenges.Diamonds_50.Data.unlocked"), Main.pl.getConfig().getString("Challenges.Diamonds_50.Name.unlocked"), lore));
            lore.clear();
        } else {
            for (String lored : Main.pl.getConfig().getStringList("Challenges.Diamonds_50.Lore.locked")) {
                lore.add(lored.replaceAll("%Get%", player.getDiamonds() + ""));
            }
            this.setItem(Main.pl.getConfig().getInt("Challenges.Diamonds_50.Slot.locked")-1, ItemBuilder.createItem(Main.pl.getConfig().getInt("Challenges.Diamonds_50.Id.locked"), 1, Main.pl.getConfig().getInt("Challenges.Diamonds_50.Data.locked"), Main.pl.getConfig().getString("Challenges.Diamonds_50.Name.locked"), lore));
            lore.clear();
        }
        // Both kill tiers put getKills into %Get%.
        if (p.hasPermission("achievements.kills10")) {
            for (String lored : Main.pl.getConfig().getStringList("Challenges.Kills_10.Lore.unlocked")) {
                lore.add(lored.replaceAll("%Get%", player.getKills() + ""));
            }
            this.setItem(Main.pl.getConfig().getInt("Challenges.Kills_10.Slot.unlocked")-1, ItemBuilder.createItem(Main.pl.getConfig().getInt("Challenges.Kills_10.Id.unlocked"), 1, Main.pl.getConfig().getInt("Challenges.Kills_10.Data.unlocked"), Main.pl.getConfig().getString("Challenges.Kills_10.Name.unlocked"), lore));
            lore.clear();
        } else {
            for (String lored : Main.pl.getConfig().getStringList("Challenges.Kills_10.Lore.locked")) {
                lore.add(lored.replaceAll("%Get%", player.getKills() + ""));
            }
            this.setItem(Main.pl.getConfig().getInt("Challenges.Kills_10.Slot.locked")-1, ItemBuilder.createItem(Main.pl.getConfig().getInt("Challenges.Kills_10.Id.locked"), 1, Main.pl.getConfig().getInt("Challenges.Kills_10.Data.locked"), Main.pl.getConfig().getString("Challenges.Kills_10.Name.locked"), lore));
            lore.clear();
        }
        if (p.hasPermission("achievements.kills50")) {
            for (String lored : Main.pl.getConfig().getStringList("Challenges.Kills_50.Lore.unlocked")) {
                lore.add(lored.replaceAll("%Get%", player.getKills() + ""));
            }
            this.setItem(Main.pl.getConfig().getInt("Challenges.Kills_50.Slot.unlocked")-1, ItemBuilder.createItem(Main.pl.getConfig().getInt("Challenges.Kills_50.Id.unlocked"), 1, Main.pl.getConfig().getInt("Challenges.Kills_50.Data.unlocked"), Main.pl.getConfig().getString("Challenges.Kills_50.Name.unlocked"), lore));
            lore.clear();
        } else {
            for (String lored : Main.pl.getConfig().getStringList("Challenges.Kills_50.Lore.locked")) {
                lore.add(lored.replaceAll("%Get%", player.getKills() + ""));
            }
            this.setItem(Main.pl.getConfig().getInt("Challenges.Kills_50.Slot.locked")-1, ItemBuilder.createItem(Main.pl.getConfig().getInt("Challenges.Kills_50.Id.locked"), 1, Main.pl.getConfig().getInt("Challenges.Kills_50.Data.locked"), Main.pl.getConfig().getString("Challenges.Kills_50.Name.locked"), lore));
            lore.clear();
        }
        // Both shot tiers put getShots into %Get%.
        if (p.hasPermission("achievements.shots30")) {
            for (String lored : Main.pl.getConfig().getStringList("Challenges.Shots_30.Lore.unlocked")) {
                lore.add(lored.replaceAll("%Get%", player.getShots() + ""));
            }
            this.setItem(Main.pl.getConfig().getInt("Challenges.Shots_30.Slot.unlocked")-1, ItemBuilder.createItem(Main.pl.getConfig().getInt("Challenges.Shots_30.Id.unlocked"), 1, Main.pl.getConfig().getInt("Challenges.Shots_30.Data.unlocked"), Main.pl.getConfig().getString("Challenges.Shots_30.Name.unlocked"), lore));
            lore.clear();
        } else {
            for (String lored : Main.pl.getConfig().getStringList("Challenges.Shots_30.Lore.locked")) {
                lore.add(lored.replaceAll("%Get%", player.getShots() + ""));
            }
            this.setItem(Main.pl.getConfig().getInt("Challenges.Shots_30.Slot.locked")-1, ItemBuilder.createItem(Main.pl.getConfig().getInt("Challenges.Shots_30.Id.locked"), 1, Main.pl.getConfig().getInt("Challenges.Shots_30.Data.locked"), Main.pl.getConfig().getString("Challenges.Shots_30.Name.locked"), lore));
            lore.clear();
        }
        if (p.hasPermission("achievements.shots100")) {
            for (String lored : Main.pl.getConfig().getStringList("Challenges.Shots_100.Lore.unlocked")) {
                lore.add(lored.replaceAll("%Get%", player.getShots() + ""));
            }
            this.setItem(Main.pl.getConfig().getInt("Challenges.Shots_100.Slot.unlocked")-1, ItemBuilder.createItem(Main.pl.getConfig().getInt("Challenges.Shots_100.Id.unlocked"), 1, Main.pl.getConfig().getInt("Challenges.Shots_100.Data.unlocked"), Main.pl.getConfig().getString("Challenges.Shots_100.Name.unlocked"), lore));
            lore.clear();
        } else {
            for (String lored : Main.pl.getConfig().getStringList("Challenges.Shots_100.Lore.locked")) {
                lore.add(lored.replaceAll("%Get%", player.getShots() + ""));
            }
            this.setItem(Main.pl.getConfig().getInt("Challenges.Shots_100.Slot.locked")-1, ItemBuilder.createItem(Main.pl.getConfig().getInt("Challenges.Shots_100.Id.locked"), 1, Main.pl.getConfig().getInt("Challenges.Shots_100.Data.locked"), Main.pl.getConfig().getString("Challenges.Shots_100.Name.locked"), lore));
            lore.clear();
        }
        // Both join tiers put getJoin into %Get%.
        if (p.hasPermission("achievements.join50")) {
            for (String lored : Main.pl.getConfig().getStringList("Challenges.Join_50.Lore.unlocked")) {
                lore.add(lored.replaceAll("%Get%", player.getJoin() + ""));
            }
            this.setItem(Main.pl.getConfig().getInt("Challenges.Join_50.Slot.unlocked")-1, ItemBuilder.createItem(Main.pl.getConfig().getInt("Challenges.Join_50.Id.unlocked"), 1, Main.pl.getConfig().getInt("Challenges.Join_50.Data.unlocked"), Main.pl.getConfig().getString("Challenges.Join_50.Name.unlocked"), lore));
            lore.clear();
        } else {
            for (String lored : Main.pl.getConfig().getStringList("Challenges.Join_50.Lore.locked")) {
                lore.add(lored.replaceAll("%Get%", player.getJoin() + ""));
            }
            this.setItem(Main.pl.getConfig().getInt("Challenges.Join_50.Slot.locked")-1, ItemBuilder.createItem(Main.pl.getConfig().getInt("Challenges.Join_50.Id.locked"), 1, Main.pl.getConfig().getInt("Challenges.Join_50.Data.locked"), Main.pl.getConfig().getString("Challenges.Join_50.Name.locked"), lore));
            lore.clear();
        }
        if (p.hasPermission("achievements.join150")) {
            for (String lored : Main.pl.getConfig().getStringList("Challenges.Join_150.Lore.unlocked")) {
                lore.add(lored.replaceAll("%Get%", player.getJoin() + ""));
            }
            this.setItem(Main.pl.getConfig().getInt("Challenges.Join_150.Slot.unlocked")-1, ItemBuilder.createItem(Main.pl.getConfig().getInt("Challenges.Join_150.Id.unlocked"), 1, Main.pl.getConfig().getInt("Challenges.Join_150.Data.unlocked"), Main.pl.getConfig().getString("Challenges.Join_150.Name.unlocked"), lore));
            lore.clear();
        } else {
            for (String lored : Main.pl.getConfig().getStringList("Challenges.Join_150.Lore.locked")) {
                lore.add(lored.replaceAll("%Get%", player.getJoin() + ""));
            }
            this.setItem(Main.pl.getConfig().getInt("Challenges.Join_150.Slot.locked")-1, ItemBuilder.createItem(Main.pl.getConfig().getInt("Challenges.Join_150.Id.locked"), 1, Main.pl.getConfig().getInt("Challenges.Join_150.Data.locked"), Main.pl.getConfig().getString("Challenges.Join_150.Name.locked"), lore));
            lore.clear();
        }
        open(p);
        // Stats lore supports five placeholders, applied in a chain where each replaceAll works on
        // the result of the previous one. For a player with 3 kills, a line "%Player%: %Kills%
        // kills" ends with ": 3 kills" after the player's name.
        for (String lored : Main.pl.getConfig().getStringList("Challenges.Stats.Lore")) {
            lore.add(lored
                    .replaceAll("%Diamonds%", player.getDiamonds() + "")
                    .replaceAll("%Kills%", player.getKills() + "")
                    .replaceAll("%Shots%", player.getShots() + "")
                    .replaceAll("%Join%", player.getJoin() + "")
                    .replaceAll("%Player%", p.getName() + ""));
        }
        // Unlike the challenge icons, this Slot is used as-is with no -1, so Slot 4 is index 4.
        // The data value is fixed at 0, and the type id comes from the Item key rather than Id.
        this.setItem(Main.pl.getConfig().getInt("Challenges.Stats.Slot"), ItemBuilder.createItem(Main.pl.getConfig().getInt("Challenges.Stats.Item"), 1, 0, Main.pl.getConfig().getString("Challenges.Stats.Name"), lore));
        lore.clear();
        // Here %Get% is the completed count from getCom, not a single stat.
        for (String lored : Main.pl.getConfig().getStringList("Challenges.Challenges_Completed.Lore")) {
            lore.add(lored
                    .replaceAll("%Get%", player.getCom() + ""));
        }
        // Same as-is slot index and fixed data value 0 as the stats item.
        this.setItem(Main.pl.getConfig().getInt("Challenges.Challenges_Completed.Slot"), ItemBuilder.createItem(Main.pl.getConfig().getInt("Challenges.Challenges_Completed.Item"), 1, 0, Main.pl.getConfig().getString("Challenges.Challenges_Completed.Name"), lore));
        lore.clear();
        // Leave lore has no placeholders and is copied line for line.
        for (String lored : Main.pl.getConfig().getStringList("Challenges.Leave.Lore")) {
            lore.add(lored);
        }
        this.setItem(Main.pl.getConfig().getInt("Challenges.Leave.Slot"), ItemBuilder.createItem(Main.pl.getConfig().getInt("Challenges.Leave.Item"), 1, 0, Main.pl.getConfig().getString("Challenges.Leave.Name"), lore));
        lore.clear();
    }
    /**
     * Reacts only to the clicked stack's numeric type id. Any item in this menu with id 340 closes
     * it, whether it is a challenge icon or the Leave item, and the Leave item closes it only if
     * its configured Item is 340. Every other click does nothing here, and a null stack would make
     * getTypeId throw NullPointerException.
     */
    @Override
    public void onClick(Player p, ItemStack is) {
        // clicking an item with type id 340 closes the menu
        if (is.getTypeId() == 340) {
            p.closeInventory();
        }
    }
}
