// Stand-in for the Bukkit API: a player's 40 slots; 36 to 39 are boots, leggings, chestplate, helmet.
package org.bukkit.inventory;

public class PlayerInventory {
	private final ItemStack[] items = new ItemStack[40];

	public ItemStack getItem(int index) {
		return items[index];
	}

	public void setItem(int index, ItemStack item) {
		// Stores the given stack itself, where Bukkit's inventory stores a copy.
		items[index] = item;
	}

	public ItemStack getBoots() {
		return items[36];
	}

	public void setBoots(ItemStack boots) {
		items[36] = boots;
	}

	public ItemStack getLeggings() {
		return items[37];
	}

	public void setLeggings(ItemStack leggings) {
		items[37] = leggings;
	}

	public ItemStack getChestplate() {
		return items[38];
	}

	public void setChestplate(ItemStack chestplate) {
		items[38] = chestplate;
	}

	public ItemStack getHelmet() {
		return items[39];
	}

	public void setHelmet(ItemStack helmet) {
		items[39] = helmet;
	}
}
