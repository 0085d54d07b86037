// Stand-in for the Bukkit API: a thing in the world; it joins its world when made.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.util.Vector;

public class Entity {
	private final EntityType type;
	private Location location;
	private Vector velocity = new Vector(0, 0, 0);
	private int fireTicks;

	public Entity(EntityType type, Location location) {
		this.type = type;
		this.location = location;
		location.world().getEntities().add(this);
	}

	public EntityType getType() {
		return type;
	}

	public Location getLocation() {
		return location;
	}

	public void teleport(Location location) {
		this.location = location;
	}

	public World getWorld() {
		return location.world();
	}

	public void remove() {
		getWorld().getEntities().remove(this);
	}

	public Vector getVelocity() {
		return velocity;
	}

	public void setVelocity(Vector velocity) {
		this.velocity = velocity;
	}

	public int getFireTicks() {
		return fireTicks;
	}

	public void setFireTicks(int fireTicks) {
		this.fireTicks = fireTicks;
	}

	/** The other entities of the world within x, y and z of this one on each axis. */
	public List<Entity> getNearbyEntities(double x, double y, double z) {
		List<Entity> near = new ArrayList<Entity>();
		for (Entity entity : getWorld().getEntities()) {
			Location at = entity.getLocation();
			if (entity != this && Math.abs(at.x() - location.x()) <= x && Math.abs(at.y() - location.y()) <= y
					&& Math.abs(at.z() - location.z()) <= z) {
				near.add(entity);
			}
		}
		return near;
	}
}
