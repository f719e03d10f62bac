/*
 * Holds one player's achievement counters in memory; DataStorage fills them on load and reads them
 * back on save. Static collections keyed by Player let other code find these objects, and setVars
 * turns the counters into message text by replacing placeholders.
 */
package me.MelroRio.Achievements.PlayerData;

import java.util.ArrayList;
import java.util.HashMap;

import org.bukkit.entity.Player;

public class PlayerData{
	
	public static ArrayList<Player> splayer = new ArrayList<>();
	/**
	 * Backing map for getDPlayer; entries are keyed by the Player object itself.
	 */
	public static HashMap<Player, PlayerData> dplayer = new HashMap<Player, PlayerData>();
	
	private Player p;
	
	private int diamonds = 0;
	private int kills = 0;
	private int shots = 0;
	private int join = 0;
	private int complete = 0;
	
	public PlayerData(Player p) {
		this.p = p;
	}
	
	/**
	 * Returns null when the player has no entry in dplayer, so callers must check the result
	 * before use.
	 */
	public static PlayerData getDPlayer(Player p) {
		if(dplayer.containsKey(p)) {
			return dplayer.get(p);
		}else {
			return null;
		}
	}
	
	/**
	 * Each placeholder becomes the matching counter and every & becomes the § colour marker; for
	 * example "&aKills: %kills%" with 3 kills gives "§aKills: 3".
	 */
	public String setVars(String text) {
		return text.replaceAll("%kills%", getKills()+"").replaceAll("%diamonds%", getDiamonds()+"").replaceAll("%join%", getJoin()+"").replaceAll("%com%", getCom()+"").replaceAll("%shots%", getShots()+"").replaceAll("&", "§");
	}
	
	public void addDiamonds(int add) {
		diamonds += add;
	}
	
	public void addJoins(int add) {
		join += add;
	}
	
	public void addCom(int add) {
		complete += add;
	}
	
	public void addKills(int add) {
		kills += add;
	}
	
	public void addShots(int add) {
		shots += add;
	}
	
	public int getDiamonds() {
		return diamonds;
	}
	
	public int getKills() {
		return kills;
	}
	
	public int getCom() {
		return complete;
	}
	
	public int getJoin() {
		return join;
	}
	
	public int getShots() {
		return shots;
	}
	
	public Player getPlayer() {
		return p;
	}
}
