// Stand-in for a Bukkit inventory: a titled row of slots, or a player's own items.
package org.bukkit.inventory;

import org.bukkit.entity.Player;

public class Inventory {

	private final Player holder;
	private final ItemStack[] items;
	private final String title;

	public Inventory(Player holder, int size, String title) {
		this.holder = holder;
		this.items = new ItemStack[size];
		this.title = title;
	}

	public String getName() {
		return title;
	}

	public ItemStack getItem(int slot) {
		return items[slot];
	}

	public void setItem(int slot, ItemStack item) {
		items[slot] = item;
	}

	// Puts the item into the first empty slot of the player's inventory
	public void addItem(ItemStack item) {
		for (int slot = 0; slot < items.length; slot++) {
			if (items[slot] == null) {
				items[slot] = item;
				holder.print("receives " + item);
				return;
			}
		}
	}

	// The title and the filled slots
	@Override
	public String toString() {
		StringBuilder text = new StringBuilder(title);
		for (int slot = 0; slot < items.length; slot++) {
			if (items[slot] != null) {
				text.append(" | ").append(slot).append(": ").append(items[slot]);
			}
		}
		return text.toString();
	}
}
