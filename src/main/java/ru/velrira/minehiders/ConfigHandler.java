/*
 * Main.plugin must be set before configInit runs, and saving comes first so the load always finds
 * a file.
 */
package ru.velrira.minehiders;

/**
 * Writes the default config.yml into the data folder when it is absent and loads it into Main.config.
 */
public class ConfigHandler {
	
	public static void configInit() {
		Main.plugin.saveDefaultConfig();
		Main.config = Main.plugin.getConfig();
	}

}
