// Stand-in for the Bukkit API's static entry point: it hands on to the running stand-in server.
package org.bukkit;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.scheduler.BukkitScheduler;

public final class Bukkit {

	static Server server;

	public static Server getServer() {
		return server;
	}

	public static Inventory createInventory(Player holder, int size, String title) {
		return new Inventory(holder, size, title);
	}

	public static BukkitScheduler getScheduler() {
		return server.scheduler;
	}

	public static PluginManager getPluginManager() {
		return server.pluginManager;
	}

	public static ServicesManager getServicesManager() {
		return server.servicesManager;
	}

	// The online player of that name, ignoring case, else null
	public static Player getPlayer(String name) {
		return server.players.get(name.toLowerCase());
	}
}
