/*
 * Enables the plugin by registering IronManListener and adding a shaped recipe that crafts a
 * player-head skull. The skull has a red and gold "IronMan" name and the exact lore line the
 * listener requires.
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

	
	Logger Log = Logger.getLogger("Minecraft");
	
	public void onEnable(){
		Log.info("IronMan Enabled");
		
		PluginManager manager = getServer().getPluginManager();
        
        // This is where the listener is registered; none of its handlers run until this call.
        manager.registerEvents(new IronManListener(), this);
        
        // Damage value 3 selects the player-head variant of the skull item.
        ItemStack head = new ItemStack(Material.SKULL_ITEM,1,(short)3);
        
        // The lore string must match the listener's requiredLore character for character, or the
        // head will not count as part of the set.
        head = Setname(head,ChatColor.RED+ "I"+ ChatColor.GOLD+"r"+ ChatColor.RED+"o"+ ChatColor.GOLD+"n"+ ChatColor.RED+"M"+ ChatColor.GOLD+"a"+ ChatColor.RED+"n","Hero Universe Plugin-IronMan");
        


        // The recipe has gold blocks in the corners, diamond blocks at top and bottom centre,
        // emerald blocks at the sides and a dye in the middle.
        ShapedRecipe recipe = new ShapedRecipe(new ItemStack(head))
                .shape(
                        "rdr",
                        "ebe",
                        "rdr")
                .setIngredient('r', Material.GOLD_BLOCK)
                .setIngredient('b', Material.INK_SACK, (15 - DyeColor.RED.getData()))
                .setIngredient('e', Material.EMERALD_BLOCK)
                .setIngredient('d', Material.DIAMOND_BLOCK);


        this.getServer().addRecipe(recipe);

        		 
	}
	public void onDisable(){
		Log.info("IronMan Disabled");
		
	}
	 /**
	  * Changes the given stack and returns that same stack; an empty Description leaves the lore
	  * unchanged.
	  */
	 public static ItemStack Setname(ItemStack stack,String Name, String Description)
    {
        ItemMeta meta = stack.getItemMeta();
        List<String> lore = Arrays.asList(Description);

        if (!Description.equals(""))
        {
            meta.setLore(lore);
        }
        stack.setItemMeta(meta);
        ItemMeta meta1 = stack.getItemMeta();
        meta1.setDisplayName(Name);
        stack.setItemMeta(meta1);

        return stack;
    }
}
