// Stand-in for a Bukkit item's meta: its display name and lore.
package org.bukkit.inventory.meta;

import java.util.List;

import org.bukkit.inventory.ItemFlag;

public class ItemMeta {

	private String displayName;
	private List<String> lore;

	public boolean hasDisplayName() {
		return displayName != null && !displayName.isEmpty();
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public void setLore(List<String> lore) {
		this.lore = lore;
	}

	// No item here has attributes to show, so there is nothing for a flag to hide
	public void addItemFlags(ItemFlag... flags) {
	}

	@Override
	public String toString() {
		return (hasDisplayName() ? " \"" + displayName + "\"" : "") + (lore == null ? "" : " " + lore);
	}
}
