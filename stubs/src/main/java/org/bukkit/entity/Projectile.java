// Stand-in for the Bukkit API: an entity shot by a living entity.
package org.bukkit.entity;

public class Projectile extends Entity {
	private final LivingEntity shooter;

	public Projectile(EntityType type, LivingEntity shooter) {
		super(type, shooter.getEyeLocation());
		this.shooter = shooter;
	}

	public LivingEntity getShooter() {
		return shooter;
	}
}
