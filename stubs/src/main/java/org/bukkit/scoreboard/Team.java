// Stand-in for the Bukkit API: a team of players on a scoreboard.
package org.bukkit.scoreboard;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.OfflinePlayer;

public class Team {
	private final Set<String> players = new HashSet<String>();
	private boolean canSeeFriendlyInvisibles;

	public void addPlayer(OfflinePlayer player) {
		players.add(player.getName());
	}

	public void setCanSeeFriendlyInvisibles(boolean enabled) {
		canSeeFriendlyInvisibles = enabled;
	}
}
