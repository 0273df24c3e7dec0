// Stand-in for the Bukkit API; no part of the plug-in.
package org.bukkit.inventory;

import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {
	
	private final int type;
	private final int amount;
	private final short damage;
	private ItemMeta meta = new ItemMeta();
	
	public ItemStack(int type, int amount, short damage) {
		this.type = type;
		this.amount = amount;
		this.damage = damage;
	}
	
	public int getTypeId() {
		return type;
	}
	
	public int getAmount() {
		return amount;
	}
	
	public short getDurability() {
		return damage;
	}
	
	public ItemMeta getItemMeta() {
		return meta;
	}
	
	public void setItemMeta(ItemMeta meta) {
		this.meta = meta;
	}
	
	@Override
	public String toString() {
		// Prints "id:data xN", unlike Bukkit's "ItemStack{TYPE x N}" form.
		return type + ":" + damage + " x" + amount + (meta.getDisplayName() == null ? "" : " " + meta.getDisplayName());
	}

}
