// Stand-in for the Bukkit API: an entity with health, eyes and a bow.
package org.bukkit.entity;

import java.util.List;
import java.util.Set;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;

public class LivingEntity extends Entity {
	private int health = 20;

	public LivingEntity(EntityType type, Location location) {
		super(type, location);
	}

	public int getHealth() {
		return health;
	}

	public void setHealth(int health) {
		this.health = health;
	}

	public Location getEyeLocation() {
		Location at = getLocation();
		return new Location(at.world(), at.x(), at.y() + 1.62, at.z(), at.yaw(), at.pitch());
	}

	/** The first block on the look that is not see-through (air when 'transparent' is null), or the block at the range. */
	public Block getTargetBlock(Set<Material> transparent, int maxDistance) {
		List<Block> line = getWorld().line(getEyeLocation(), getLocation().getDirection(), maxDistance, transparent);
		return line.get(line.size() - 1);
	}

	/** An arrow leaves the eyes along the look; it lands at the next tick. */
	public Arrow shootArrow() {
		Arrow arrow = new Arrow(this);
		getWorld().shoot(arrow, getLocation().getDirection());
		return arrow;
	}
}
