// Stand-in for the Bukkit API: a colour of leather armour.
package org.bukkit;

public record Color(int red, int green, int blue) {
	public static final Color RED = fromRGB(255, 0, 0);

	public static Color fromRGB(int red, int green, int blue) {
		return new Color(red, green, blue);
	}
}
