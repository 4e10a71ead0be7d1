// Stand-in for a Bukkit item stack, with the legacy data value that picks a pane's colour.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.BookMeta;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {

	private final Material type;
	private final int amount;
	private final short data;
	private ItemMeta meta;

	public ItemStack(Material type) {
		this(type, 1, (short) 0);
	}

	public ItemStack(Material type, int amount, short data) {
		this.type = type;
		this.amount = amount;
		this.data = data;
	}

	// A written book's meta is a book's
	public ItemMeta getItemMeta() {
		if (meta == null) {
			meta = type == Material.WRITTEN_BOOK ? new BookMeta() : new ItemMeta();
		}
		return meta;
	}

	public void setItemMeta(ItemMeta meta) {
		this.meta = meta;
	}

	@Override
	public String toString() {
		return (amount == 1 ? "" : amount + " ") + type + (data == 0 ? "" : ":" + data) + (meta == null ? "" : meta);
	}
}
