// Stand-in for Bukkit's interact actions: the console only right-clicks blocks.
package org.bukkit.event.block;

public enum Action {
	RIGHT_CLICK_BLOCK
}
