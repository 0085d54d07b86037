// Stand-in for the Bukkit API: a titled list of scores by name.
package org.bukkit.scoreboard;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.OfflinePlayer;

public class Objective {
	private final Scoreboard scoreboard;
	private String displayName;
	final Map<String, Integer> scores = new LinkedHashMap<String, Integer>();

	Objective(Scoreboard scoreboard) {
		this.scoreboard = scoreboard;
	}

	public void setDisplaySlot(DisplaySlot slot) {
		// Null throws here; Bukkit takes null to hide the objective.
		scoreboard.slots.put(slot, this);
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public Score getScore(OfflinePlayer player) {
		return new Score(this, player.getName());
	}

	@Override
	public String toString() {
		return displayName + " " + scores;
	}
}
