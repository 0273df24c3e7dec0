// Stand-in for the Bukkit API; no part of the plug-in.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;

/**
 * Carries the clicker as a Player, whereas Bukkit's getWhoClicked returns HumanEntity.
 */
public class InventoryClickEvent extends Event {
	
	private final Inventory clicked;
	private final int slot;
	
	public InventoryClickEvent(Player player, Inventory clicked, int slot) {
		super(player);
		this.clicked = clicked;
		this.slot = slot;
	}
	
	public Player getWhoClicked() {
		return getPlayer();
	}
	
	public Inventory getClickedInventory() {
		return clicked;
	}
	
	public int getSlot() {
		return slot;
	}

}
