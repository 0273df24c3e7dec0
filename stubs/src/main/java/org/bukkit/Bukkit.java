// Stand-in for the Bukkit API; no part of the plug-in.
package org.bukkit;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public final class Bukkit {
	
	static Map<String, Player> players = new LinkedHashMap<>();
	static PluginManager pluginManager = new PluginManager();
	static BukkitScheduler scheduler = new BukkitScheduler();
	
	public static Collection<Player> getOnlinePlayers() {
		return players.values();
	}
	
	/**
	 * Exact name only here; Bukkit also matches names by prefix, ignoring case.
	 */
	public static Player getPlayer(String name) {
		return players.get(name);
	}
	
	public static PluginManager getPluginManager() {
		return pluginManager;
	}
	
	public static BukkitScheduler getScheduler() {
		return scheduler;
	}
	
	public static ConsoleCommandSender getConsoleSender() {
		return new ConsoleCommandSender();
	}

}
