// Stand-in for the Bukkit API; no part of the plug-in.
package org.bukkit.inventory;

public class PlayerInventory implements Inventory {
	
	private final ItemStack[] items = new ItemStack[36];
	
	public ItemStack getItem(int slot) {
		return items[slot];
	}
	
	public void setItem(int slot, ItemStack item) {
		items[slot] = item;
	}

}
