// Stand-in for the Bukkit API, not the real server.
package org.bukkit.block;

public class Block {
	private final int type;

	public Block(int type) { this.type = type; }

	public int getTypeId() { return type; }
}
