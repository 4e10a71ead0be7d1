// Stand-in for a Bukkit block: the stand-in server's blocks are the signs placed from its console.
package org.bukkit.block;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Material;

public class Block {

	private final String id;
	private final Material type;
	private String[] lines = {"", "", "", ""};

	public Block(String id, Material type) {
		this.id = id;
		this.type = type;
	}

	public Material getType() {
		return type;
	}

	// A copy of the sign's lines, written back by its update
	public Sign getState() {
		return new Sign(this, lines.clone());
	}

	// The new lines are printed as the players around would see them
	public void setLines(String[] lines) {
		this.lines = lines.clone();
		System.out.println("[sign " + id + "] " + ChatColor.stripColor(String.join(" | ", lines)));
	}
}
