// Stand-in for the Bukkit API: a player, or a score entry, known by name.
package org.bukkit;

public interface OfflinePlayer {
	String getName();
}
