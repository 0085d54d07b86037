// Stand-in for the Bukkit API: kinds of entity.
package org.bukkit.entity;

public enum EntityType {
	PLAYER, ARROW, ZOMBIE, CREEPER, PIG;

	/** The kind's name as the game shows it, such as Zombie. */
	public String getName() {
		return name().charAt(0) + name().substring(1).toLowerCase();
	}
}
