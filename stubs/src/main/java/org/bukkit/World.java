// Stand-in for the Bukkit API: one world of blocks (air until set) and entities.
package org.bukkit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.block.Block;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Entity;
import org.bukkit.event.entity.ProjectileHitEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.Vector;

public class World {
	private final Map<Block, Material> blocks = new HashMap<Block, Material>();
	private final List<Entity> entities = new ArrayList<Entity>();
	private final Map<Arrow, Vector> flying = new LinkedHashMap<Arrow, Vector>();

	public Material getType(Block block) {
		return blocks.getOrDefault(block, Material.AIR);
	}

	public void setType(Block block, Material type) {
		blocks.put(block, type);
	}

	public List<Entity> getEntities() {
		return entities;
	}

	public void createExplosion(Location location, float power) {
		Bukkit.getServer().out.println("explosion at " + location + " power " + power);
	}

	public void dropItemNaturally(Location location, ItemStack item) {
		Bukkit.getServer().out.println("dropped " + item + " at " + location);
	}

	public void shoot(Arrow arrow, Vector direction) {
		flying.put(arrow, direction);
	}

	void landArrows() {
		for (Arrow arrow : new ArrayList<Arrow>(flying.keySet())) {
			List<Block> line = line(arrow.getLocation(), flying.remove(arrow), 50, null);
			arrow.teleport(line.get(line.size() - 1).getLocation());
			Bukkit.getPluginManager().callEvent(new ProjectileHitEvent(arrow));
		}
	}

	/**
	 * The blocks on the line from 'from' along 'direction', in order, up to the first one that is
	 * not see-through (only air when 'see' is null, else the materials in it) or else to 'range'.
	 */
	public List<Block> line(Location from, Vector direction, double range, Set<Material> see) {
		List<Block> line = new ArrayList<Block>();
		for (double d = 0; d <= range; d += 0.05) {
			Block block = new Location(this, from.x() + direction.x() * d, from.y() + direction.y() * d,
					from.z() + direction.z() * d, 0, 0).getBlock();
			if (line.isEmpty() || !line.get(line.size() - 1).equals(block)) {
				line.add(block);
				if (see == null ? block.getType() != Material.AIR : !see.contains(block.getType())) {
					break;
				}
			}
		}
		return line;
	}
}
