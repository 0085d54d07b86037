// Stand-in for the Bukkit API: an entity takes damage.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.event.Event;

public class EntityDamageEvent extends Event {
	/**
	 * Only three causes here; Bukkit's DamageCause also has FIRE, LAVA and more.
	 */
	public enum DamageCause {
		BLOCK_EXPLOSION, ENTITY_EXPLOSION, FALL
	}

	private final Entity entity;
	private final DamageCause cause;
	private final int damage;

	public EntityDamageEvent(Entity entity, DamageCause cause, int damage) {
		this.entity = entity;
		this.cause = cause;
		this.damage = damage;
	}

	public Entity getEntity() {
		return entity;
	}

	public EntityType getEntityType() {
		return entity.getType();
	}

	public DamageCause getCause() {
		return cause;
	}

	public int getDamage() {
		return damage;
	}
}
