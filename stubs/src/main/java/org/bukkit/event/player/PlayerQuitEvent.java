// Stand-in for the Bukkit API; no part of the plug-in.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public class PlayerQuitEvent extends Event {
	
	public PlayerQuitEvent(Player player) {
		super(player);
	}

}
