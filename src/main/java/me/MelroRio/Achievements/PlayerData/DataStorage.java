/*
 * Persists per-player achievement counters (kills, diamonds, shots, joins, completions) either in
 * a SQL table reached through Main.getData() or, when Main.useData() is false, in a per-player
 * YMLStorage file. createTable sets up the schema, and createData makes sure a record exists for a
 * player. loadData copies stored values into a PlayerData in a background task, and unloadData
 * writes a PlayerData's values back. Rows are keyed by the player's UUID string, and unloadData
 * only updates an existing row, so createData must have run for that player first. SQL errors are
 * printed and swallowed rather than propagated.
 */
package me.MelroRio.Achievements.PlayerData;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import me.MelroRio.Achievements.Main;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class DataStorage {
	
	/**
	 * IF NOT EXISTS makes this safe to repeat, so calling it at every startup leaves an existing
	 * table and its rows alone; in file mode it does nothing.
	 */
	public void createTable() {
		if(Main.useData()) {
			try {
				Statement statement = Main.getData().createStatement();
				statement.executeUpdate("CREATE TABLE IF NOT EXISTS `player_data` ("
	                    + "`uuid` VARCHAR(36), "
	                    + "`name` VARCHAR(32), "
	                    + "`kills` INT, "
	                    + "`diamonds` INT, "
	                    + "`shots` INT, "
	                    + "`join` INT, "
	                    + "`complete` INT"
	                    + ");"
	            );
				statement.close();
				System.out.println("Database create table done!");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Inserts a zero-filled row only when no row with this UUID exists, so repeated calls for the
	 * same player never duplicate it; in file mode it hands the work to
	 * YMLStorage.createDataPlayer instead.
	 */
	public void createData(Player p) {
		if(Main.useData()) {
			PreparedStatement statement;
			try {
				Connection connection = Main.getData();
				statement = connection.prepareStatement("SELECT * FROM `player_data` WHERE uuid = ?;");
				statement.setString(1, p.getUniqueId().toString());
				ResultSet resultSet = statement.executeQuery();
	            // On vérifie si le résultat est vide.
	            if (!resultSet.next()) {
	                PreparedStatement insert = connection.prepareStatement("INSERT INTO `player_data` ("
	                            + "`uuid`, "
	                            + "`name`, "
	                            + "`kills`, "
	                            + "`diamonds`, "
	                            + "`shots`, "
	                            + "`join`, "
	                            + "`complete` "
	                            + ") VALUES( "
	                            + "?,"
	                            + "?,"
	                            + "'0', '0', '0', '0', '0'"
	                            + ");"
	            	);
	                insert.setString(1, p.getUniqueId().toString());
	                // The name is written only when the row is created; unloadData never updates
	                // this column afterwards.
	                insert.setString(2, p.getName());
	                insert.executeUpdate();
	                insert.close();
	            }
	            statement.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else {
			YMLStorage yml = new YMLStorage(p);
			yml.createDataPlayer();
			System.out.println("File created!");
		}
	}
	
	@SuppressWarnings("deprecation")
	public void loadData(PlayerData player) {
		// The lookup runs off the server thread, so this method returns before the counters are
		// filled, and code reading the PlayerData right after the call may still see the previous
		// values.
		Bukkit.getScheduler().runTaskAsynchronously(Main.pl, new Runnable() {
			
			@Override
			public void run() {
				if(Main.useData()) { 
					Connection connection = Main.getData();
					
					PreparedStatement preparedStatement = null;
					ResultSet resultSet = null;
					
					try {
						StringBuilder queryBuilder = new StringBuilder();
						queryBuilder.append("SELECT `name`, `kills`, `diamonds`, `shots`, `join`, `complete` ");
					    queryBuilder.append("FROM `player_data` ");
					    queryBuilder.append("WHERE `uuid` = ? ");
						queryBuilder.append("LIMIT 1;");
					    // On initialise la PreparedStatement
					    preparedStatement = connection.prepareStatement(queryBuilder.toString());
					    // On remplace les "?" par les vrais valeurs
					    preparedStatement.setString(1, player.getPlayer().getUniqueId().toString());
					    // On declare et lance la requete
					    resultSet = preparedStatement.executeQuery();
					  
					    // A missing row leaves every counter untouched instead of failing.
					    if (resultSet != null && resultSet.next()) {
					    	// Stored values are added to the current counters, not assigned, so a
					    	// fresh PlayerData with all zeros ends up equal to the stored record;
					    	// loading twice into the same object would double them, e.g. 5 stored
					    	// diamonds become 10.
					    	player.addDiamonds(resultSet.getInt("diamonds"));
					    	player.addKills(resultSet.getInt("kills"));
					    	player.addShots(resultSet.getInt("shots"));
					    	player.addJoins(resultSet.getInt("join"));
					    	player.addCom(resultSet.getInt("complete"));
					    }
					  
					} catch (SQLException sqlException) {
					    sqlException.printStackTrace();
					} finally {
					    if (preparedStatement != null) {
					        try{
					            // On ferme le PrepredStatement
					        	preparedStatement.close();
					        }catch(SQLException ignore){}
					    }
					}
				}else{
					// File mode reads the same keys that unloadData writes, including "join" and
					// "complete", so renaming a key must be done in both places.
					YMLStorage data = new YMLStorage(player.getPlayer());
					player.addDiamonds(data.get().getInt("diamonds"));
			    	player.addKills(data.get().getInt("kills"));
			    	player.addShots(data.get().getInt("shots"));
			    	player.addJoins(data.get().getInt("join"));
			    	player.addCom(data.get().getInt("complete"));
				}
			}
		});
	}
	
	/**
	 * Runs synchronously, unlike loadData, and overwrites the row for this UUID with the current
	 * counters; if no row exists the UPDATE matches nothing and the values are not stored.
	 */
	public void unloadData(PlayerData player) {
		if(Main.useData()) { 
			Connection connection = Main.getData();
			 
			PreparedStatement preparedStatement = null;
			 
			try {
			    StringBuilder queryBuilder = new StringBuilder();
			    queryBuilder.append("UPDATE `player_data` SET ");
			    queryBuilder.append(" `kills` = ?, `diamonds` = ?, ");
			    queryBuilder.append("`shots` = ?, `join` = ?, ");
			    queryBuilder.append("`complete` = ? ");
			    queryBuilder.append("WHERE `uuid` = ?;");
			    // On initialise la PreparedStatement
			    preparedStatement = connection.prepareStatement(queryBuilder.toString());
			    // On remplace les "?" par les vraies valeurs
			    preparedStatement.setInt(1, player.getKills());
			    preparedStatement.setInt(2, player.getDiamonds());
			    preparedStatement.setInt(3, player.getShots());
			    preparedStatement.setInt(4, player.getJoin());
			    preparedStatement.setInt(5, player.getCom());
			    preparedStatement.setString(6, player.getPlayer().getUniqueId().toString());
			 
			    preparedStatement.executeUpdate();
			 
			} catch (SQLException sqlException) {
			    sqlException.printStackTrace();
			} finally {
			    if (preparedStatement != null) {
			        try{
			            // On ferme le PrepredStatement
			        	preparedStatement.close();
			        }catch(SQLException ignore){}
			    }
			}
		}else {
			// Writes all five counters under the keys loadData reads back, then saves the file.
			YMLStorage data = new YMLStorage(player.getPlayer());
			data.get().set("diamonds", player.getDiamonds());
			data.get().set("kills", player.getKills());
			data.get().set("shots", player.getShots());
			data.get().set("join", player.getJoin());
			data.get().set("complete", player.getCom());
			data.save();
		}
	}
}
