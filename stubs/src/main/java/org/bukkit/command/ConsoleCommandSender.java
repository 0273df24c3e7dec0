// Stand-in for the Bukkit API; no part of the plug-in.
package org.bukkit.command;

public class ConsoleCommandSender {
	
	// A plain-text console: colour codes are dropped.
	public void sendMessage(String message) {
		System.out.println(message.replaceAll("\u00A7.", ""));
	}

}
