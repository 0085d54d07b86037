// Stand-in for the Bukkit API: objectives, the slots they are shown in, and teams.
package org.bukkit.scoreboard;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.OfflinePlayer;

public class Scoreboard {
	private final List<Objective> objectives = new ArrayList<Objective>();
	final Map<DisplaySlot, Objective> slots = new EnumMap<DisplaySlot, Objective>(DisplaySlot.class);
	private final Map<String, Team> teams = new HashMap<String, Team>();

	/**
	 * Name and criteria are ignored here; Bukkit keeps the name and rejects a duplicate.
	 */
	public Objective registerNewObjective(String name, String criteria) {
		Objective objective = new Objective(this);
		objectives.add(objective);
		return objective;
	}

	public Objective getObjective(DisplaySlot slot) {
		return slots.get(slot);
	}

	public void clearSlot(DisplaySlot slot) {
		slots.remove(slot);
	}

	public void resetScores(OfflinePlayer player) {
		for (Objective objective : objectives) {
			objective.scores.remove(player.getName());
		}
	}

	public Team registerNewTeam(String name) {
		Team team = new Team();
		teams.put(name, team);
		return team;
	}
}
