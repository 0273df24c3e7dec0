/*
 * Tracks per-player, per-action cooldowns in one shared static map. Each key is the player name
 * joined to a title, and each entry holds an absolute expiry time in milliseconds. Callers check
 * hasCooldown before reading the remaining seconds.
 */
package ru.velrira.minehiders;

import java.util.HashMap;

public class Cooldown {
	
	private String player;
	/**
	 * Absolute expiry moment in epoch milliseconds, not a duration.
	 */
	private long cooldown;
	private String title;
	
	public static HashMap<String, Cooldown> cooldowns = new HashMap<String, Cooldown>();
	
	public Cooldown(String player, long cooldown, String title) {
		this.player = player;
		this.cooldown = cooldown;
		this.title = title;
	}
	
	public String getPlayer() {
		return player;
	}

	public long getCooldown() {
		return cooldown;
	}

	public String getTitle() {
		return title;
	}

	public static void setCooldown(String player, long cooldown, String title) {
		// Replaces any earlier entry for the same key. For example, a cooldown of 5000 at time T
		// expires at T+5000.
		cooldowns.put(player + title, new Cooldown(player, System.currentTimeMillis() + cooldown, title));	
	}
	
	public static boolean hasCooldown(String player, String title) {
		if (cooldowns.get(player + title) == null)
			return false;
		if (cooldowns.get(player + title).getCooldown() > System.currentTimeMillis())
			return true;
		return false;
	}
	
	// Remaining time in seconds
	public static long getCooldown(String player, String title) {
		// Integer division truncates, so 2999 ms left reports 2. The entry must exist, so
		// hasCooldown comes first.
		return (cooldowns.get(player + title).getCooldown() - System.currentTimeMillis()) / 1000;
	}

}
