// Stand-in for the Bukkit API; no part of the plug-in.
package org.bukkit.plugin;

import org.bukkit.configuration.file.FileConfiguration;

public interface Plugin {
	
	void saveDefaultConfig();
	
	FileConfiguration getConfig();

}
