// Stand-in for the Bukkit API: one name's score in an objective.
package org.bukkit.scoreboard;

public class Score {
	private final Objective objective;
	private final String name;

	Score(Objective objective, String name) {
		this.objective = objective;
		this.name = name;
	}

	public void setScore(int score) {
		objective.scores.put(name, score);
	}
}
