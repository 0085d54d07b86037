// Stand-in for the Bukkit API: a crafting recipe whose rows of keys each stand for an ingredient.
package org.bukkit.inventory;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Material;

public class ShapedRecipe {
	private final ItemStack result;
	private String[] rows;
	private final Map<Character, ItemStack> ingredients = new HashMap<Character, ItemStack>();

	public ShapedRecipe(ItemStack result) {
		this.result = new ItemStack(result);
	}

	public ShapedRecipe shape(String... rows) {
		this.rows = rows;
		return this;
	}

	/** An ingredient of any data. */
	public ShapedRecipe setIngredient(char key, Material ingredient) {
		return setIngredient(key, ingredient, -1);
	}

	public ShapedRecipe setIngredient(char key, Material ingredient, int data) {
		ingredients.put(key, new ItemStack(ingredient, 1, (short) data));
		return this;
	}

	public ItemStack getResult() {
		return new ItemStack(result);
	}

	/** Whether a 3x3 grid, row by row with null for empty, holds the shape from its top left. */
	public boolean matches(ItemStack[] grid) {
		for (int i = 0; i < 9; i++) {
			String row = i / 3 < rows.length ? rows[i / 3] : "";
			ItemStack want = i % 3 < row.length() ? ingredients.get(row.charAt(i % 3)) : null;
			ItemStack have = grid[i] == null || grid[i].getType() == Material.AIR ? null : grid[i];
			if (want == null ? have != null
					: have == null || have.getType() != want.getType()
							|| want.getDurability() != -1 && want.getDurability() != have.getDurability()) {
				return false;
			}
		}
		return true;
	}
}
