/*
 * The colour code is put in front of msg, so the whole console line shows green.
 */
package ru.velrira.minehiders;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;

/**
 * Writes the plugin's lines to the server console, in green.
 */
public class Logger {
	
	public static void info(String msg) {
		Bukkit.getConsoleSender().sendMessage(ChatColor.GREEN + msg);
	}

}
