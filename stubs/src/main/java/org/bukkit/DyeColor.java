// Stand-in for the Bukkit API: dye colours with their wool data value.
package org.bukkit;

public enum DyeColor {
	RED((byte) 14);

	private final byte data;

	DyeColor(byte data) {
		this.data = data;
	}

	public byte getData() {
		return data;
	}
}
