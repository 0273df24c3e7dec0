// Stand-in server for the Bukkit API stand-in; no part of the plug-in. It loads the plug-in from
// plugin.yml, then turns the commands typed on standard input into the events a server fires.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.*;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class StandInServer {
	
	private static JavaPlugin plugin;
	
	public static void main(String[] args) throws Exception {
		enable(new File("plugins"));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		String line;
		while ((line = in.readLine()) != null && !line.trim().equals("stop")) {
			try {
				command(line);
			}
			catch (Exception e) {
				System.out.println("error: " + e);
			}
		}
		stop();
	}
	
	// Creates the main class named in plugin.yml, with its data folder under the given folder, and enables it.
	public static void enable(File plugins) throws Exception {
		Map<String, Object> yml = new Yaml().load(StandInServer.class.getClassLoader().getResourceAsStream("plugin.yml"));
		plugin = (JavaPlugin) Class.forName((String) yml.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(new File(plugins, (String) yml.get("name")));
		plugin.onEnable();
	}
	
	// Disables the plug-in; the server is left empty.
	public static void stop() {
		plugin.onDisable();
		Bukkit.players.clear();
		Bukkit.pluginManager = new PluginManager();
		Bukkit.scheduler = new BukkitScheduler();
	}
	
	public static void command(String line) throws Exception {
		String[] a = line.trim().split("\\s+");
		if (a[0].equals("join")) {
			Player player = new Player(a[1], new World(a.length > 2 ? a[2] : "world"));
			Bukkit.players.put(a[1], player);
			fire(new PlayerJoinEvent(player));
			return;
		}
		if (a[0].equals("tick")) {
			for (int i = a.length > 1 ? Integer.parseInt(a[1]) : 1; i > 0; i --)
				Bukkit.scheduler.tick();
			return;
		}
		Player player = Bukkit.getPlayer(a.length > 1 ? a[1] : "");
		if (player == null) {
			System.out.println("unknown command or player: " + line);
			return;
		}
		PlayerInventory inv = player.getInventory();
		int slot = a.length > 2 && a[2].matches("\\d+") ? Integer.parseInt(a[2]) : 0;
		switch (a[0]) {
		case "quit":
		case "kick":
			fire(a[0].equals("quit") ? new PlayerQuitEvent(player) : new PlayerKickEvent(player));
			Bukkit.players.remove(a[1]);
			break;
		case "right":
		case "left":
			fire(new PlayerInteractEvent(player, a[0].equals("right") ? Action.RIGHT_CLICK_AIR : Action.LEFT_CLICK_AIR, inv.getItem(slot)));
			break;
		case "give":
			inv.setItem(slot, item(a[3], a.length > 4 ? a[4] : "1"));
			break;
		case "click":
			fire(new InventoryClickEvent(player, a.length > 3 ? new Inventory() {} : inv, slot));
			break;
		case "drop":
			if (!fire(new PlayerDropItemEvent(player, new Item(inv.getItem(slot)))).isCancelled())
				inv.setItem(slot, null);
			break;
		case "pickup":
			ItemStack picked = item(a[2], a.length > 3 ? a[3] : "1");
			// The stack only goes into the first empty slot and never joins a matching stack, as
			// it would on a server; with no empty slot it vanishes.
			if (!fire(new PlayerPickupItemEvent(player, new Item(picked))).isCancelled())
				for (int i = 0; i < 36; i ++)
					if (inv.getItem(i) == null) {
						inv.setItem(i, picked);
						break;
					}
			break;
		case "die":
			List<ItemStack> drops = new ArrayList<>();
			for (int i = 0; i < 36; i ++) {
				if (inv.getItem(i) != null)
					drops.add(inv.getItem(i));
				inv.setItem(i, null);
			}
			System.out.println("drops: " + fire(new PlayerDeathEvent(player, drops)).getDrops());
			break;
		case "respawn":
			fire(new PlayerRespawnEvent(player));
			break;
		case "tp":
		case "portal":
			Location to = a.length > 2 ? new Location(new World(a[2])) : null;
			Location from = new Location(player.getWorld());
			if (!fire(a[0].equals("tp") ? new PlayerTeleportEvent(player, from, to) : new PlayerPortalEvent(player, from, to)).isCancelled() && to != null)
				player.teleport(to);
			break;
		case "inv":
			for (int i = 0; i < 36; i ++)
				if (inv.getItem(i) != null)
					System.out.println(i + " " + inv.getItem(i));
			break;
		case "sees":
			List<String> seen = new ArrayList<>();
			for (Player other : Bukkit.getOnlinePlayers())
				if (other != player && player.canSee(other))
					seen.add(other.getName());
			System.out.println(a[1] + " sees " + seen);
			break;
		default:
			System.out.println("unknown command: " + line);
		}
	}
	
	// Makes a stack from "id" or "id:data".
	private static ItemStack item(String id, String amount) {
		String[] parts = id.split(":");
		return new ItemStack(Integer.parseInt(parts[0]), Integer.parseInt(amount), parts.length > 1 ? Short.parseShort(parts[1]) : 0);
	}
	
	private static <T extends Event> T fire(T event) throws Exception {
		Bukkit.pluginManager.callEvent(event);
		System.out.println("> " + event.getClass().getSimpleName() + (event.isCancelled() ? " cancelled" : ""));
		return event;
	}

}
