// Stand-in for Bukkit's 1.12 materials: the ones the plug-in uses.
package org.bukkit;

public enum Material {
	MINECART, PAPER, STAINED_GLASS_PANE, WRITTEN_BOOK, WALL_SIGN, SIGN_POST
}
