// Stand-in for Bukkit's command sender: on the stand-in server every sender is a player.
package org.bukkit.command;

public interface CommandSender {

	void sendMessage(String message);

	boolean hasPermission(String permission);
}
