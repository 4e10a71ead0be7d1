// Stand-in for Bukkit's plug-in base class: the server creates the main class named in
// plugin.yml and enables it.
package org.bukkit.plugin.java;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;

public abstract class JavaPlugin {

	public void onEnable() {
	}

	// A command named in plugin.yml
	public Command getCommand(String name) {
		return Bukkit.getServer().getPluginCommand(name);
	}
}
