// Stand-in for the Bukkit API; no part of the plug-in.
package org.bukkit.event.player;

import org.bukkit.Location;
import org.bukkit.entity.Player;

public class PlayerPortalEvent extends PlayerTeleportEvent {
	
	public PlayerPortalEvent(Player player, Location from, Location to) {
		super(player, from, to);
	}

}
