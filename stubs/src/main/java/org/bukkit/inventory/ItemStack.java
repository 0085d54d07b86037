// Stand-in for the Bukkit API: a stack of items; its meta is handed out and stored as copies.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.LeatherArmorMeta;

public class ItemStack {
	private final Material type;
	private int amount;
	private final short durability;
	private ItemMeta meta;

	public ItemStack(Material type, int amount) {
		this(type, amount, (short) 0);
	}

	public ItemStack(Material type, int amount, short durability) {
		this.type = type;
		this.amount = amount;
		this.durability = durability;
	}

	public ItemStack(ItemStack stack) {
		this(stack.type, stack.amount, stack.durability);
		setItemMeta(stack.meta);
	}

	public Material getType() {
		return type;
	}

	public int getAmount() {
		return amount;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public short getDurability() {
		return durability;
	}

	public ItemMeta getItemMeta() {
		if (meta != null) {
			return meta.clone();
		}
		// Never null here, even for AIR, unlike Bukkit, whose getItemMeta gives null for AIR.
		return type.name().startsWith("LEATHER_") ? new LeatherArmorMeta() : new ItemMeta();
	}

	public void setItemMeta(ItemMeta meta) {
		this.meta = meta == null ? null : meta.clone();
	}

	/** Material[:data], amount, name, lore and leather colour. */
	@Override
	public String toString() {
		ItemMeta meta = getItemMeta();
		// A shorter text than Bukkit's ItemStack{TYPE x N} form.
		String text = type + (durability == 0 ? "" : ":" + durability) + " x" + amount;
		if (meta.getDisplayName() != null) {
			text += " named " + meta.getDisplayName();
		}
		if (meta.getLore() != null) {
			text += " lore " + meta.getLore();
		}
		if (meta instanceof LeatherArmorMeta leather && leather.getColor() != null) {
			text += " colour " + leather.getColor();
		}
		return text;
	}
}
