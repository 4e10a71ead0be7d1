// Stand-in for a sign's block state.
package org.bukkit.block;

public class Sign {

	private final Block block;
	private final String[] lines;

	public Sign(Block block, String[] lines) {
		this.block = block;
		this.lines = lines;
	}

	public String getLine(int index) {
		return lines[index];
	}

	public void setLine(int index, String line) {
		lines[index] = line;
	}

	// Writes the lines to the block, whatever it holds now
	public boolean update(boolean force) {
		block.setLines(lines);
		return true;
	}
}
