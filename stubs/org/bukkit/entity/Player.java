// Stand-in for an online Bukkit player: all the player receives is printed on lines beginning
// with [NAME], without colour codes.
package org.bukkit.entity;

import java.util.List;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.conversations.Conversation;
import org.bukkit.inventory.Inventory;

public class Player implements CommandSender {

	private final String name;
	private final List<String> permissions;
	private final Inventory inventory = new Inventory(this, 36, "Inventory");
	private Inventory openInventory;
	private Conversation conversation;

	public Player(String name, List<String> permissions) {
		this.name = name;
		this.permissions = permissions;
	}

	@Override
	public String getName() {
		return name;
	}

	// Permissions are compared ignoring case; "*" holds them all
	@Override
	public boolean hasPermission(String permission) {
		for (String held : permissions) {
			// Bukkit itself gives a held "*" no special meaning, so there only a permissions
			// plug-in would make it grant everything; here it always does.
			if (held.equals("*") || held.equalsIgnoreCase(permission)) {
				return true;
			}
		}
		return false;
	}

	@Override
	public void sendMessage(String message) {
		print(message);
	}

	public void sendRawMessage(String message) {
		print(message);
	}

	public void sendTitle(String title, String subtitle) {
		print("title: " + title + " / " + subtitle);
	}

	public void playSound(Location location, Sound sound, float volume, float pitch) {
		print("sound: " + sound);
	}

	public Location getLocation() {
		return new Location();
	}

	public Inventory getInventory() {
		return inventory;
	}

	public Inventory getOpenInventory() {
		return openInventory;
	}

	public void openInventory(Inventory inventory) {
		openInventory = inventory;
		print("opens " + inventory);
	}

	public void closeInventory() {
		if (openInventory != null) {
			print("closes " + openInventory.getName());
		}
		openInventory = null;
	}

	public void beginConversation(Conversation conversation) {
		this.conversation = conversation;
	}

	// Typed text goes to the running conversation; false when none runs
	public boolean chat(String text) {
		if (conversation == null) {
			return false;
		}
		if (!conversation.acceptInput(text)) {
			conversation = null;
		}
		return true;
	}

	public void print(String text) {
		for (String line : ChatColor.stripColor(text).split("\n")) {
			System.out.println("[" + name + "] " + line);
		}
	}
}
