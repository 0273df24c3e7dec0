// Stand-in for the Bukkit API; no part of the plug-in.
package org.bukkit;

public enum ChatColor {
	GREEN('a'), YELLOW('e');
	
	private final char code;
	
	ChatColor(char code) {
		this.code = code;
	}
	
	@Override
	public String toString() {
		return "\u00A7" + code;
	}

}
