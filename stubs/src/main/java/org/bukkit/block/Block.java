// Stand-in for the Bukkit API: the block at whole coordinates of a world; equal by world and place.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;

public record Block(World world, int x, int y, int z) {
	public World getWorld() {
		return world;
	}

	public Material getType() {
		return world.getType(this);
	}

	public void setType(Material type) {
		world.setType(this, type);
	}

	public Block getRelative(BlockFace face) {
		return new Block(world, x + face.getModX(), y + face.getModY(), z + face.getModZ());
	}

	public Location getLocation() {
		return new Location(world, x, y, z, 0, 0);
	}
}
