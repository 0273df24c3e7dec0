// Stand-in for the Bukkit API; no part of the plug-in.
package org.bukkit.inventory;

public interface Inventory {
}
