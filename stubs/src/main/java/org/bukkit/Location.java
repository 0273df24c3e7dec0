// Stand-in for the Bukkit API; no part of the plug-in.
package org.bukkit;

public class Location {
	
	private final World world;
	
	public Location(World world) {
		this.world = world;
	}
	
	public World getWorld() {
		return world;
	}

}
