/*
 * Bukkit plugin that, on enable, registers IronManListener and adds two shaped crafting recipes: a
 * named player head made from gold, diamond and emerald blocks plus dye, and a chest named
 * "IronMan Suit" made from leather armour, redstone, emeralds and wood. Setname puts the display
 * name and optional lore on each result before its recipe is built.
 */
package me.rentador.ironman;

import java.util.Arrays;
import java.util.List;
import java.util.logging.Logger;

import org.bukkit.ChatColor;
import org.bukkit.DyeColor;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin{
	/**
	 * Messages go to the shared "Minecraft" logger, not to the plugin's own logger.
	 */
	Logger Log = Logger.getLogger("Minecraft");
	 @Override
	   public void onEnable(){
	    this.Log.info("IronMan Enabled");
	    PluginManager pm = this.getServer().getPluginManager();
        pm.registerEvents(new IronManListener(), this);
        // Damage value 3 selects the player-head variant of SKULL_ITEM.
        ItemStack item = new ItemStack(Material.SKULL_ITEM, 1, (short) 3);
        // The letters alternate between red and gold.
        item = Setname(item, ChatColor.RED+"I"+ChatColor.GOLD+"r"+ChatColor.RED+"o"+ChatColor.GOLD+"n"+ChatColor.RED+"M"+ChatColor.GOLD+"a"+ChatColor.RED+"n", "Hero Universe Plugin-IronMan");
        // Dye data is the wool data mirrored (15 - value), so this is the red dye
        ShapedRecipe recipe = new ShapedRecipe(new ItemStack(item)).shape("rdr", "ebe", "rdr").setIngredient('r', Material.GOLD_BLOCK).setIngredient('b',Material.INK_SACK,15-DyeColor.RED.getData()).setIngredient('e',Material.EMERALD_BLOCK).setIngredient('d',Material.DIAMOND_BLOCK);
        this.getServer().addRecipe(recipe);
        // Reusing item is harmless because the first recipe got its own new ItemStack copy of the
        // result.
        item = new ItemStack(Material.CHEST, 1);
        item = Setname(item, "IronMan Suit", "Place and Stand to use");
        // Row one is redstone, chestplate, redstone; row two is emerald, leggings, emerald; row
        // three is wood, boots, wood.
        recipe = new ShapedRecipe(new ItemStack(item)).shape("rcr", "ele", "sbs").setIngredient('r', Material.REDSTONE).setIngredient('c',Material.LEATHER_CHESTPLATE).setIngredient('e',Material.EMERALD).setIngredient('s',Material.WOOD).setIngredient('l',Material.LEATHER_LEGGINGS).setIngredient('b',Material.LEATHER_BOOTS);
        this.getServer().addRecipe(recipe);
         
	  }
	 @Override
	   public void onDisable(){
	    this.Log.info("IronMan Disabled");

	    }
	 /**
	  * Changes and returns the same stack; a null Description throws at equals.
	  */
	 public static ItemStack Setname(ItemStack stack, String Name, String Description) {
			
			ItemMeta meta = stack.getItemMeta();
			List<String> lore = Arrays.asList(Description);
			// An empty Description leaves any existing lore unchanged.
			if(!Description.equals("")){
				meta.setLore(lore);
				}
			
			stack.setItemMeta(meta);
			// Fetching the meta again after storing the lore means the name is added on top of it.
			ItemMeta meta1 = stack.getItemMeta();
			meta1.setDisplayName(Name);
			stack.setItemMeta(meta1);
			return stack;
			
			
		}

}
