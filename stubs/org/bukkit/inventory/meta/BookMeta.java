// Stand-in for a written book's meta.
package org.bukkit.inventory.meta;

import java.util.List;

public class BookMeta extends ItemMeta {

	private String title;
	private String author;
	private List<String> pages;

	public void setTitle(String title) {
		this.title = title;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public void setPages(List<String> pages) {
		this.pages = pages;
	}

	// The pages follow on lines of their own
	@Override
	public String toString() {
		return " \"" + title + "\" by " + author + ":\n" + String.join("\n", pages);
	}
}
