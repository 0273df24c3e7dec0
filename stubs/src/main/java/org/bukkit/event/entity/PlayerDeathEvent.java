// Stand-in for the Bukkit API; no part of the plug-in.
package org.bukkit.event.entity;

import java.util.List;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.inventory.ItemStack;

public class PlayerDeathEvent extends Event {
	
	private final List<ItemStack> drops;
	
	public PlayerDeathEvent(Player player, List<ItemStack> drops) {
		super(player);
		this.drops = drops;
	}
	
	public List<ItemStack> getDrops() {
		return drops;
	}

}
