// Stand-in for the Bukkit server, not the real one: it starts the plugin of plugin.yml and reads console lines.
package org.bukkit.craftbukkit;

import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

import org.bukkit.Bukkit;
import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.entity.EntityShootBowEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Unlike CraftBukkit's Main, which boots a full server, this loads only the plugin named by
 * plugin.yml's main entry and drives it from console lines.
 */
public class Main {
	public static final Map<String, Player> online = new HashMap<>();
	private static JavaPlugin plugin;

	public static void main(String[] args) throws Exception {
		enable(new File("plugins"));
		Scanner in = new Scanner(System.in, "UTF-8");
		for (String line; in.hasNextLine() && !(line = in.nextLine().trim()).equals("stop");) {
			try {
				line(line);
			} catch (RuntimeException e) {
				System.out.println(e + "\nusage: join NAME | quit NAME | break NAME ID | kill KILLER VICTIM | shoot NAME"
						+ " | NAME /COMMAND | console /COMMAND | click NAME SLOT | look NAME | stop");
			}
		}
		disable();
	}

	public static void enable(File plugins) throws Exception {
		YamlConfiguration description = YamlConfiguration.loadConfiguration(
				new InputStreamReader(Main.class.getResourceAsStream("/plugin.yml"), StandardCharsets.UTF_8));
		plugin = (JavaPlugin) Class.forName(description.getString("main")).newInstance();
		plugin.setDataFolder(new File(plugins, description.getString("name")));
		online.clear();
		plugin.onEnable();
		System.out.println("Enabled " + description.getString("name"));
	}

	public static void disable() {
		plugin.onDisable();
		Bukkit.getPluginManager().clearPlugins();
	}

	// a line that is not one of these, or names a player who is not online, gets the usage
	public static void line(String line) {
		String[] w = line.trim().split("\\s+");
		// The form is the command word plus the word count: "break Alex 56" gives break3.
		String form = w[0] + w.length;
		if (form.equals("join2")) {
			online.put(w[1], new Player(w[1]));
		}
		// The player is the first word when the second starts with a slash, as in "Alex
		// /achievements", else the second word, as in "break Alex 56".
		Player p = online.get(w[w.length > 1 && w[1].startsWith("/") ? 0 : 1]);
		if (p == null && !w[0].equals("console")) {
			throw new IllegalArgumentException("not online: " + line);
		}
		if (w[1].startsWith("/")) {
			String label = w[1].substring(1);
			plugin.onCommand(p == null ? System.out::println : p, new Command(), label, Arrays.copyOfRange(w, 2, w.length));
		} else if (form.equals("join2")) {
			call(new PlayerJoinEvent(p));
		} else if (form.equals("quit2")) {
			call(new PlayerQuitEvent(p));
			online.remove(p.getName());
		} else if (form.equals("break3")) {
			call(new BlockBreakEvent(new Block(Integer.parseInt(w[2])), p));
		} else if (form.equals("kill3")) {
			online.get(w[2]).killer = p;
			call(new PlayerDeathEvent(online.get(w[2])));
		} else if (form.equals("shoot2")) {
			call(new EntityShootBowEvent(p));
		} else if (!form.equals("click3") && !form.equals("look2")) {
			throw new IllegalArgumentException(line);
		} else if (p.open == null) {
			System.out.println(p.getName() + " has no inventory open");
		} else if (form.equals("click3")) {
			InventoryClickEvent click = new InventoryClickEvent(p.open, p, Integer.parseInt(w[2]));
			call(click);
			System.out.println(p.getName() + " clicked slot " + w[2] + (click.isCancelled() ? ", cancelled" : ""));
		} else {
			System.out.println(p.open.getTitle());
			for (int slot = 0; slot < p.open.getSize(); slot++) {
				ItemStack item = p.open.getItem(slot);
				if (item != null) {
					System.out.println(slot + " " + item.getTypeId() + ":" + item.getDurability() + " " + item.getItemMeta().getDisplayName());
					for (String lore : item.getItemMeta().getLore()) {
						System.out.println("  " + lore);
					}
				}
			}
		}
	}

	private static void call(Event event) {
		Bukkit.getPluginManager().callEvent(event);
	}
}
