// Stand-in for the Bukkit API; no part of the plug-in.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public class PlayerRespawnEvent extends Event {
	
	public PlayerRespawnEvent(Player player) {
		super(player);
	}

}
