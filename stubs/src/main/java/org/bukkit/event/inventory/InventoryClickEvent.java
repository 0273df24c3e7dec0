// Stand-in for the Bukkit API; no part of the plug-in.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public class InventoryClickEvent extends Event {
	
	private final int slot;
	
	public InventoryClickEvent(Player player, int slot) {
		super(player);
		this.slot = slot;
	}
	
	public Player getWhoClicked() {
		return getPlayer();
	}
	
	public int getSlot() {
		return slot;
	}

}
