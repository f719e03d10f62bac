/*
 * Runs the plugin inside the console server of org.bukkit.craftbukkit.Main, from a fresh plugins
 * folder for each test, and drives it with console lines. The tests check that counters outlast a
 * quit and rejoin in a YAML file or a MySQL table, what the menu shows and how clicks act on it,
 * placeholder filling, who gets credit for breaks, kills and shots, and when challenges complete.
 */
package me.MelroRio.Achievements;

import static org.bukkit.craftbukkit.Main.disable;
import static org.bukkit.craftbukkit.Main.enable;
import static org.bukkit.craftbukkit.Main.line;
import static org.bukkit.craftbukkit.Main.online;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;

import me.MelroRio.Achievements.PlayerData.PlayerData;

import com.mysql.cj.jdbc.JdbcConnection;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.junit.After;
import org.junit.Test;

public class AchievementsTest {
	
	private File folder;
	private File file;
	
	private void start(String mysql) throws Exception {
		// A new folder for each test keeps out files from earlier runs, which the -1 checks rely
		// on.
		File plugins = new File("target/servers/" + System.nanoTime());
		folder = new File(plugins, "Achievements");
		folder.mkdirs();
		// This is the same offline UUID the stub player gives, so it names the file YMLStorage
		// writes for Alex.
		file = new File(folder, new Player("Alex").getUniqueId() + ".yml");
		// Only MySQL.Enable is written; other settings fall back to the jar's config.yml as
		// defaults.
		Files.write(new File(folder, "config.yml").toPath(), ("MySQL: {Enable: " + mysql + "}").getBytes());
		enable(plugins);
	}
	
	private String console(String... lines) {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		for(String l : lines) {
			line(l);
		}
		System.setOut(out);
		return printed.toString();
	}
	
	private PlayerData data(String name) {
		return PlayerData.getDPlayer(online.get(name));
	}
	
	// Alex's stored counter, -1 when he has no file or row
	private int stored(String counter) throws Exception {
		// useData reads the running plugin's config, so this works only after start.
		if(!Main.useData()) {
			return file.exists() ? YamlConfiguration.loadConfiguration(file).getInt(counter) : -1;
		}
		ResultSet r = Main.getData().createStatement().executeQuery("SELECT `" + counter + "` FROM player_data WHERE name = 'Alex'");
		return r.next() ? r.getInt(1) : -1;
	}
	
	private void keepsTheCountersFromOneJoinToTheNext() throws Exception {
		// There is no record before the first join, 0 right after it, and 1 once the quit saves
		// the count held in memory.
		assertEquals(-1, stored("join"));
		console("join Alex");
		assertEquals(0, stored("join"));
		console("break Alex 56", "quit Alex");
		assertEquals(1, stored("join"));
		assertEquals(1, stored("diamonds"));
		console("join Alex");
		assertEquals(2, data("Alex").getJoin());
		assertEquals(1, data("Alex").getDiamonds());
	}
	
	@After
	public void stop() {
		// folder is set only by start, so a test that never started a server disables nothing.
		if(folder != null) {
			disable();
		}
	}
	
	@Test
	public void yamlFile() throws Exception {
		start("false");
		keepsTheCountersFromOneJoinToTheNext();
	}
	
	@Test
	public void mysqlRow() throws Exception {
		// The table is dropped first so the -1 check starts from no row; this needs a MySQL server
		// on localhost with this database and user.
		try(Connection c = DriverManager.getConnection("jdbc:mysql://localhost:3306/achievements", "achievements", "achievements")) {
			c.createStatement().executeUpdate("DROP TABLE IF EXISTS player_data");
		}
		start("true");
		keepsTheCountersFromOneJoinToTheNext();
		// The statement counts before and after a quit and rejoin must match, so saving and
		// loading leave no statement open.
		int open = ((JdbcConnection) Main.getData()).getActiveStatementCount();
		console("quit Alex", "join Alex");
		assertEquals(open, ((JdbcConnection) Main.getData()).getActiveStatementCount());
	}
	
	@Test
	public void menuShowsChallengesAndCountersAndOnlyTheBookClosesIt() throws Exception {
		start("false");
		console("join Alex", "break Alex 56");
		String menu = console("Alex /achievements", "look Alex");
		// After one break, slot 0 shows item 160:14 named Diamonds 20 with progress 1/20.
		assertTrue(menu, menu.startsWith("§8Achievements\n0 160:14 §cDiamonds 20\n  §71/20\n"));
		assertTrue(menu, menu.contains("\n18 397:0 §eStats\n  §7Alex\n  §7Diamonds: 1\n  §7Kills: 0\n  §7Shots: 0\n  §7Joins: 1\n"));
		// Granting the permission alone turns the kills10 slot to its completed look, with no
		// kills counted.
		online.get("Alex").addAttachment(Main.pl, "achievements.kills10", true);
		menu = console("Alex /achievements", "look Alex");
		assertTrue(menu, menu.contains("\n2 267:0 §aKills 10\n  §a0\n"));
		// Clicks on slots 2 and 10 leave the same menu open; only the click on slot 26 closes it.
		assertEquals("Alex clicked slot 2, cancelled\nAlex clicked slot 10, cancelled\n", console("click Alex 2", "click Alex 10"));
		assertEquals(menu, console("look Alex"));
		assertEquals("Alex clicked slot 26, cancelled\nAlex has no inventory open\n", console("click Alex 26", "look Alex"));
		assertEquals("Only a player can use this command.\n", console("console /achievements"));
	}
	
	@Test
	public void setVarsFillsItsPlaceholdersAndTurnsColourCodes() {
		PlayerData player = new PlayerData(null);
		player.addKills(1);
		player.addDiamonds(2);
		player.addJoins(3);
		player.addCom(4);
		player.addShots(5);
		assertEquals("§a1 2 3 4 5", player.setVars("&a%kills% %diamonds% %join% %com% %shots%"));
	}
	
	@Test
	public void diamondOreKillsAndShotsCountForWhoDidThem() throws Exception {
		start("false");
		console("join Alex", "join Bob", "break Alex 56", "break Alex 1", "kill Alex Bob", "shoot Bob");
		assertEquals(1, data("Alex").getDiamonds());
		assertEquals(1, data("Alex").getKills());
		assertEquals(0, data("Alex").getShots());
		assertEquals(0, data("Bob").getKills());
		assertEquals(1, data("Bob").getShots());
	}
	
	@Test
	public void challengesCompleteOnceAtTheirGoalAndComeBackAtJoin() throws Exception {
		start("false");
		console("join Alex");
		// 19 breaks stay one short of the diamonds20 goal.
		for(int i = 1; i < 20; i++) {
			console("break Alex 56");
		}
		assertFalse(online.get("Alex").hasPermission("achievements.diamonds20"));
		console("break Alex 56");
		assertTrue(console("Alex /achievements", "look Alex").contains("\n0 264:0 §aDiamonds 20\n"));
		// The 21st break passes the goal without completing it again, so complete stays 1.
		console("break Alex 56", "quit Alex");
		YamlConfiguration saved = YamlConfiguration.loadConfiguration(file);
		assertEquals(1, saved.getInt("complete"));
		// 49 saved joins make the next join the 50th, which completes join50, while diamonds20 is
		// only granted again.
		saved.set("join", 49);
		saved.save(file);
		console("join Alex");
		assertTrue(online.get("Alex").hasPermission("achievements.diamonds20"));
		assertTrue(online.get("Alex").hasPermission("achievements.join50"));
		assertFalse(online.get("Alex").hasPermission("achievements.diamonds50"));
		assertEquals("Diamonds_20 kept, Join_50 completed", 2, data("Alex").getCom());
	}
}
