// Stand-in for the Bukkit API; no part of the plug-in.
package org.bukkit.entity;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.inventory.PlayerInventory;

public class Player {
	
	private final String name;
	private World world;
	private final PlayerInventory inventory = new PlayerInventory();
	private final Set<Player> hidden = new HashSet<>();
	
	public Player(String name, World world) {
		this.name = name;
		this.world = world;
	}
	
	public String getName() {
		return name;
	}
	
	public World getWorld() {
		return world;
	}
	
	public void teleport(Location to) {
		// Only the world changes here and no event fires, unlike Bukkit, where teleport fires
		// PlayerTeleportEvent.
		world = to.getWorld();
	}
	
	public PlayerInventory getInventory() {
		return inventory;
	}
	
	// The client is sent its inventory; nothing to do here.
	public void updateInventory() {
	}
	
	public boolean canSee(Player player) {
		return !hidden.contains(player);
	}
	
	public void hidePlayer(Player player) {
		if (player != this)
			hidden.add(player);
	}
	
	public void showPlayer(Player player) {
		hidden.remove(player);
	}
	
	public void sendMessage(String message) {
		System.out.println(name + " <- " + message);
	}

}
