// Stand-in for the Bukkit API; no part of the plug-in.
package org.bukkit.event;

import org.bukkit.entity.Player;

// Every event here is a player's, and any may be cancelled.
public class Event {
	
	private final Player player;
	private boolean cancelled;
	
	public Event(Player player) {
		this.player = player;
	}
	
	public Player getPlayer() {
		return player;
	}
	
	public boolean isCancelled() {
		return cancelled;
	}
	
	public void setCancelled(boolean cancelled) {
		this.cancelled = cancelled;
	}

}
