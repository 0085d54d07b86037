// Stand-in for the Bukkit API: the materials that the plugin and the console use.
package org.bukkit;

public enum Material {
	AIR, STONE, WOOD, WOOD_STEP, CHEST, STATIONARY_WATER, GOLD_BLOCK, DIAMOND_BLOCK, EMERALD_BLOCK, EMERALD,
	INK_SACK, REDSTONE, SKULL_ITEM, LEATHER_CHESTPLATE, LEATHER_LEGGINGS, LEATHER_BOOTS
}
