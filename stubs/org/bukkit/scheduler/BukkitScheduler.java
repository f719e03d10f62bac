// Stand-in for the Bukkit API, not the real server.
package org.bukkit.scheduler;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler {
	// runs the task at once, on the calling thread
	public void runTaskAsynchronously(Plugin plugin, Runnable task) { task.run(); }
}
