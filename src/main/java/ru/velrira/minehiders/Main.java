/*
 * Holds the plugin's shared state: config, the plugin instance, and the hiders set of names that
 * EventListener and the repeating task read. Toggle items are recognised by parsing an "id" or
 * "id:data" string from hide.item or show.item and matching the type id, the optional data value
 * and a stack size of exactly one. hideAll and showAll change what one viewer sees, update hiders
 * and swap the slot item. A timer keeps one correct toggle item per player outside disabled
 * worlds, and onDisable shows everyone again.
 */
package ru.velrira.minehiders;

import java.util.HashSet;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {
	
	public static FileConfiguration config;
	public static Plugin plugin;
	public static HashSet<String> hiders = new HashSet<>();
	
	/**
	 * A value of "345" matches any data value, because -1 acts as a wildcard. A value of "351:10"
	 * requires data 10. Null input and stacks of more than one return false.
	 */
	public static boolean isHideItem(ItemStack is) {
		String str = config.getString("hide.item");
		int id;
		int subid;
		if (str.contains(":")) {
			id = Integer.parseInt(str.split(":")[0]);
			subid = Integer.parseInt(str.split(":")[1]);
		}
		else {
			id = Integer.parseInt(str);
			subid = -1;
		}
		if (is != null && id == is.getTypeId() && (subid == -1 || subid == is.getDurability()))
			if (is.getAmount() > 1)
				return false;
			else
				return true;
		else
			return false;
	}
	
	/**
	 * Same matching rules as isHideItem, but reads show.item.
	 */
	public static boolean isShowItem(ItemStack is) {
		String str = config.getString("show.item");
		int id;
		int subid;
		if (str.contains(":")) {
			id = Integer.parseInt(str.split(":")[0]);
			subid = Integer.parseInt(str.split(":")[1]);
		}
		else {
			id = Integer.parseInt(str);
			subid = -1;
		}
		if (is != null && id == is.getTypeId() && (subid == -1 || subid == is.getDurability()))
			if (is.getAmount() > 1)
				return false;
			else
				return true;
		else
			return false;
	}
	
	/**
	 * Builds a single item from hide.item and names it with hide.name.
	 */
	public static ItemStack getHideItem() {
		String str = config.getString("hide.item");
		int id;
		int subid;
		if (str.contains(":")) {
			id = Integer.parseInt(str.split(":")[0]);
			subid = Integer.parseInt(str.split(":")[1]);
		}
		else {
			id = Integer.parseInt(str);
			subid = -1;
		}
		ItemStack is = new ItemStack(id, 1, (short) subid);
		ItemMeta im = is.getItemMeta();
		im.setDisplayName(config.getString("hide.name"));
		is.setItemMeta(im);
		return is;
	}
	
	/**
	 * Builds a single item from show.item and names it with show.name.
	 */
	public static ItemStack getShowItem() {
		String str = config.getString("show.item");
		int id;
		int subid;
		if (str.contains(":")) {
			id = Integer.parseInt(str.split(":")[0]);
			subid = Integer.parseInt(str.split(":")[1]);
		}
		else {
			id = Integer.parseInt(str);
			subid = -1;
		}
		ItemStack is = new ItemStack(id, 1, (short) subid);
		ItemMeta im = is.getItemMeta();
		im.setDisplayName(config.getString("show.name"));
		is.setItemMeta(im);
		return is;
	}
	
	/**
	 * Changes only what pl sees; other players still see pl.
	 */
	public static void hideAll(Player pl) {
		for (Player p : Bukkit.getOnlinePlayers())
			if (p != null && pl != null)
				if (pl.canSee(p))
					pl.hidePlayer(p);
		hiders.add(pl.getName());
		// changeItem decides from the slot's contents, not from hiders, so a hide item there
		// becomes a show item.
		Main.changeItem(pl);
	}
	
	public static void showAll(Player pl) {
		for (Player p : Bukkit.getOnlinePlayers())
			if (p != null && pl != null)
				if (!pl.canSee(p))
					pl.showPlayer(p);
		// After the loop, every online player is visible to pl again.
		hiders.remove(pl.getName());
		Main.changeItem(pl);
	}
	
	// Swaps the toggle item in the configured slot between hide and show variants
	public static void changeItem(Player pl) {
		int slot = config.getInt("slot");
		// "Hide item, or neither item" yields the show item, so an empty slot gets the show item.
		// A lone show item turns back into the hide item.
		if (Main.isHideItem(pl.getInventory().getItem(slot)) || (!Main.isHideItem(pl.getInventory().getItem(slot)) && !Main.isShowItem(pl.getInventory().getItem(slot)))) {
			pl.getInventory().setItem(slot, Main.getShowItem());
		}
		else if (Main.isShowItem(pl.getInventory().getItem(slot)))
			pl.getInventory().setItem(slot, Main.getHideItem());
	}
	
	public static void clearItem(Player pl) {
		// Indices 0–35 are the hotbar and main storage; armour slots are not touched.
		for (int i = 0; i < 36; i ++) {
			if (Main.isHideItem(pl.getInventory().getItem(i)) || Main.isShowItem(pl.getInventory().getItem(i)))
				pl.getInventory().setItem(i, null);
		}
	}
	
	@Override
	public void onEnable() {
		long time = System.currentTimeMillis();
		plugin = this;
		ConfigHandler.configInit();
		// The listener and the timer read Main.config, so they are set up after configuration.
		Bukkit.getPluginManager().registerEvents(new EventListener(), this);
		// Periodically keeps exactly one toggle item in the configured slot
		Bukkit.getScheduler().runTaskTimer(this, new Runnable() {
			@Override
			public void run() {
				// The task starts at once and repeats every 50 ticks.
				int slot = config.getInt("slot");
				for (Player pl : Bukkit.getOnlinePlayers()) {
					if (!Main.config.getStringList("disable-worlds").contains(pl.getWorld().getName())) {
						for (int i = 0; i < 36; i ++) {
							// Removes copies outside the configured slot, so each player keeps
							// only one toggle item.
							if ((Main.isHideItem(pl.getInventory().getItem(i)) || Main.isShowItem(pl.getInventory().getItem(i))) && i != slot) {
								pl.getInventory().setItem(i, null);
							}
						}
						ItemStack is = pl.getInventory().getItem(slot);
						// The slot item follows hiders membership: hiders hold the show item and
						// everyone else the hide item.
						if (hiders.contains(pl.getName())) {
							if (!Main.isShowItem(is))
								pl.getInventory().setItem(slot, Main.getShowItem());
						}
						else
							if (!Main.isHideItem(is))
								pl.getInventory().setItem(slot, Main.getHideItem());
						// Resends the inventory so the client shows the changes.
						pl.updateInventory();
					}
					else {
						clearItem(pl);
					}
				}
			}
		}, 0, 50L);
		// Logs the enable time in milliseconds.
		Logger.info("Плагин включен. (" + ChatColor.YELLOW + (System.currentTimeMillis() - time) + " ms" + ChatColor.GREEN + ")");
	}
	
	@Override
	public void onDisable() {
		// Undoes hiding for every online player and clears their hiders entries before the plugin
		// unloads.
		for (Player pl : Bukkit.getOnlinePlayers())
			showAll(pl);
		Logger.info("Плагин выключен.");
	}

}
