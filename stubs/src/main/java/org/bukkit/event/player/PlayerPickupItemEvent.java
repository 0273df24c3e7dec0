// Stand-in for the Bukkit API; no part of the plug-in.
package org.bukkit.event.player;

import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public class PlayerPickupItemEvent extends Event {
	
	private final Item item;
	
	public PlayerPickupItemEvent(Player player, Item item) {
		super(player);
		this.item = item;
	}
	
	public Item getItem() {
		return item;
	}

}
