/*
 * Counts each online player's breaks of block id 56, kills, bow shots and joins in PlayerData
 * objects kept in PlayerData.dplayer, and grants an achievements.<challenge> permission attachment
 * when a counter meets a goal. A join loads the stored data and grants again the goals already
 * passed, then counts the join; a quit saves the data and drops the player. Clicks in a Menu are
 * cancelled and passed on to that menu.
 */
package me.MelroRio.Achievements.Listeners;

import me.MelroRio.Achievements.Main;
import me.MelroRio.Achievements.Inventorys.Menu;
import me.MelroRio.Achievements.PlayerData.DataStorage;
import me.MelroRio.Achievements.PlayerData.PlayerData;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.entity.EntityShootBowEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class PlayerListener implements Listener {
	
	// the number in a challenge's name is its goal
	private static final String[] CHALLENGES = {"diamonds20", "diamonds50", "kills10", "kills50", "shots30", "shots100", "join50", "join150"};
	
	private DataStorage data = new DataStorage();
	
	@EventHandler
	public void onJoin(PlayerJoinEvent e) {
		Player p = e.getPlayer();
		PlayerData player = new PlayerData(p);
		// The player goes into the map before any counting, so the other handlers can find this
		// player through getDPlayer.
		PlayerData.dplayer.put(p, player);
		data.createData(p);
		data.loadData(player);
		// a permission attachment lasts only while the player is online
		reach(player, "diamonds", player.getDiamonds(), false);
		reach(player, "kills", player.getKills(), false);
		reach(player, "shots", player.getShots(), false);
		reach(player, "join", player.getJoin(), false);
		// The calls with count false grant again the goals already passed and add no completions;
		// only this join's increment can complete a join goal, as when 49 stored joins become 50
		// and complete join50.
		player.addJoins(1);
		reach(player, "join", player.getJoin(), true);
	}
	
	@EventHandler
	public void onQuit(PlayerQuitEvent e) {
		data.unloadData(PlayerData.getDPlayer(e.getPlayer()));
		PlayerData.dplayer.remove(e.getPlayer());
	}
	
	@EventHandler
	public void onBreak(BlockBreakEvent e) {
		if(e.getBlock().getTypeId() == 56) {
			PlayerData player = PlayerData.getDPlayer(e.getPlayer());
			player.addDiamonds(1);
			reach(player, "diamonds", player.getDiamonds(), true);
		}
	}
	
	@EventHandler
	public void onDeath(PlayerDeathEvent e) {
		Player killer = e.getEntity().getKiller();
		if(killer != null) {
			PlayerData player = PlayerData.getDPlayer(killer);
			player.addKills(1);
			reach(player, "kills", player.getKills(), true);
		}
	}
	
	@EventHandler
	public void onShoot(EntityShootBowEvent e) {
		if(e.getEntity() instanceof Player) {
			PlayerData player = PlayerData.getDPlayer((Player) e.getEntity());
			player.addShots(1);
			reach(player, "shots", player.getShots(), true);
		}
	}
	
	@EventHandler
	public void onClick(InventoryClickEvent e) {
		if(e.getInventory().getHolder() instanceof Menu) {
			// The click is cancelled even on an empty slot, so nothing moves in a menu; only a
			// click on an item reaches onClick.
			e.setCancelled(true);
			if(e.getCurrentItem() != null) {
				((Menu) e.getInventory().getHolder()).onClick((Player) e.getWhoClicked(), e.getCurrentItem());
			}
		}
	}
	
	// counting, the goal just reached is completed; else each goal reached gives its permission again
	private void reach(PlayerData player, String kind, int value, boolean count) {
		for(String challenge : CHALLENGES) {
			if(challenge.startsWith(kind)) {
				int goal = Integer.parseInt(challenge.substring(kind.length()));
				// When counting, only an exact hit completes, so a value of 21 completes neither
				// diamonds20 nor diamonds50 again; without counting, 21 grants diamonds20 again
				// but not diamonds50.
				if(count ? value == goal : value >= goal) {
					if(count) {
						player.addCom(1);
					}
					player.getPlayer().addAttachment(Main.pl, "achievements." + challenge, true);
				}
			}
		}
	}
}
