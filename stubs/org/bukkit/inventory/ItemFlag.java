// Stand-in for Bukkit's item flags: the one the plug-in sets.
package org.bukkit.inventory;

public enum ItemFlag {
	HIDE_ATTRIBUTES
}
