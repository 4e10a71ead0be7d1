// Stand-in for Bukkit's sounds: the ones the plug-in plays.
package org.bukkit;

public enum Sound {
	ITEM_SHIELD_BLOCK, ENTITY_PLAYER_LEVELUP
}
