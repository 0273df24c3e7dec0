/*
 * Applies the hide/show toggle through Bukkit events. Right-clicking the hide item hides every
 * online player from the clicker, and the show item reverses it; both share the "show_hide"
 * cooldown. Main.hiders is the shared state: it is updated through Main.hideAll and Main.showAll
 * and cleared on quit and kick. Moving into a world listed in disable-worlds shows everyone and
 * strips the toggle items, and saved remembers who was hiding. Those players are hidden again when
 * they move from a disabled world to an enabled one. Other handlers keep the item in the
 * configured slot and optionally stop it leaving the player.
 */
package ru.velrira.minehiders;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerKickEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.event.player.PlayerPortalEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.inventory.ItemStack;

public class EventListener implements Listener {
	
	@EventHandler
	public void PlayerJoinEvent(PlayerJoinEvent event) {
		// Each hider also stops seeing the newcomer, so hiding covers players who arrive later.
		for (String pl : Main.hiders) {
			if (Bukkit.getPlayer(pl).canSee(event.getPlayer()))
				Bukkit.getPlayer(pl).hidePlayer(event.getPlayer());
		}
		
		int slot = Main.config.getInt("slot");
		ItemStack is = event.getPlayer().getInventory().getItem(slot);
		// The condition reduces to "hide item, or neither item", and either case gets a fresh hide
		// item. A slot holding only the show item gets a fresh show item, which picks up the
		// current configured name.
		if (Main.isHideItem(is) || !Main.isShowItem(is) && !Main.isHideItem(is)) {
			event.getPlayer().getInventory().setItem(slot, Main.getHideItem());
		}
		else if (Main.isShowItem(is))
			event.getPlayer().getInventory().setItem(slot, Main.getShowItem());
	}
	
	@EventHandler
	public void PlayerQuitEvent(PlayerQuitEvent event) {
		// Undoes the player's hidden view and drops them from hiders.
		if (Main.hiders.contains(event.getPlayer().getName())) {
			Main.showAll(event.getPlayer());
			Main.hiders.remove(event.getPlayer().getName());
		}
		// Forgets any disabled-world state, so a rejoining player starts as a non-hider.
		saved.remove(event.getPlayer().getName());
	}
	
	@EventHandler
	public void PlayerKickEvent(PlayerKickEvent event) {
		if (Main.hiders.contains(event.getPlayer().getName())) {
			Main.showAll(event.getPlayer());
			Main.hiders.remove(event.getPlayer().getName());
		}
		// Same cleanup as quitting.
		saved.remove(event.getPlayer().getName());
	}
	
	@EventHandler
	public void PlayerTeleportEvent(PlayerTeleportEvent event) {
		// Acts only on a real change of world whose destination is listed in disable-worlds.
		if (!event.getFrom().getWorld().getName().equals(event.getTo().getWorld().getName()) && Main.config.getStringList("disable-worlds").contains(event.getTo().getWorld().getName())) {
			// Membership must be read before showAll, because showAll removes the name from
			// hiders.
			if (Main.hiders.contains(event.getPlayer().getName()))
				saved.add(event.getPlayer().getName());
			Main.showAll(event.getPlayer());
			// Leaves no toggle items in slots 0–35 while inside the disabled world.
			Main.clearItem(event.getPlayer());
		}
		else if (saved.contains(event.getPlayer().getName())
				&& !event.getFrom().getWorld().getName().equals(event.getTo().getWorld().getName())
				&& !Main.config.getStringList("disable-worlds").contains(event.getTo().getWorld().getName())
				&& Main.config.getStringList("disable-worlds").contains(event.getFrom().getWorld().getName())) {
			// hideAll restores hider membership. clearItem then strips the swapped item, and
			// Main's repeating task later puts the show item back in the slot.
			Main.hideAll(event.getPlayer());
			Main.clearItem(event.getPlayer());
			// One restore per disabled-world visit.
			saved.remove(event.getPlayer().getName());
		}
	}
	
	// Hiders who entered a disabled world; hiding is restored when they leave it
	ArrayList<String> saved = new ArrayList<>();
	
	@EventHandler
	public void PlayerPortalEvent(PlayerPortalEvent event) {
		if (event == null)
			return;
		// Skips events whose locations or worlds are missing before world names are compared.
		if (event.getTo() == null || event.getFrom() == null)
			return;
		if (event.getTo().getWorld() == null || event.getFrom().getWorld() == null)
			return;
		// Same world-change rules as the teleport handler.
		if (!event.getFrom().getWorld().getName().equals(event.getTo().getWorld().getName()) && Main.config.getStringList("disable-worlds").contains(event.getTo().getWorld().getName())) {
			if (Main.hiders.contains(event.getPlayer().getName()))
				saved.add(event.getPlayer().getName());
			Main.showAll(event.getPlayer());
			Main.clearItem(event.getPlayer());
		}
		else if (saved.contains(event.getPlayer().getName())
				&& !event.getFrom().getWorld().getName().equals(event.getTo().getWorld().getName())
				&& !Main.config.getStringList("disable-worlds").contains(event.getTo().getWorld().getName())
				&& Main.config.getStringList("disable-worlds").contains(event.getFrom().getWorld().getName())) {
			Main.hideAll(event.getPlayer());
			Main.clearItem(event.getPlayer());
			saved.remove(event.getPlayer().getName());
		}
	}
	
	@EventHandler
	public void PlayerInteractEvent(PlayerInteractEvent event) {
		// Only right-clicks toggle; other actions pass through unchanged.
		if (event.getAction() != Action.RIGHT_CLICK_AIR && event.getAction() != Action.RIGHT_CLICK_BLOCK)
			return;
		// The item must match the player's state: the hide item acts only for non-hiders and the
		// show item only for hiders.
		if (Main.isHideItem(event.getItem()) && !Main.hiders.contains(event.getPlayer().getName())) {
			// Cancelling also stops the item's normal right-click use while the cooldown runs.
			if (Cooldown.hasCooldown(event.getPlayer().getName(), "show_hide")) {
				event.getPlayer().sendMessage(Main.config.getString("cooldown.msg").replaceAll("%seconds%", Cooldown.getCooldown(event.getPlayer().getName(), "show_hide") + ""));
				event.setCancelled(true);
				return;
			}
			// cooldown.time is in seconds; a value of 3 gives 3000 ms. The cooldown starts before
			// hiding takes effect.
			Cooldown.setCooldown(event.getPlayer().getName(), 1000 * Main.config.getInt("cooldown.time"), "show_hide");
			// hideAll also swaps the slot item to the show item.
			Main.hideAll(event.getPlayer());
			event.getPlayer().sendMessage(Main.config.getString("hide.msg"));
			event.setCancelled(true);
		}
		else if (Main.isShowItem(event.getItem()) && Main.hiders.contains(event.getPlayer().getName())) {
			// Same cooldown check as the hide branch.
			if (Cooldown.hasCooldown(event.getPlayer().getName(), "show_hide")) {
				event.getPlayer().sendMessage(Main.config.getString("cooldown.msg").replaceAll("%seconds%", Cooldown.getCooldown(event.getPlayer().getName(), "show_hide") + ""));
				event.setCancelled(true);
				return;
			}
			Cooldown.setCooldown(event.getPlayer().getName(), 1000 * Main.config.getInt("cooldown.time"), "show_hide");
			// showAll removes the player from hiders and swaps the slot item back to the hide
			// item.
			Main.showAll(event.getPlayer());
			event.getPlayer().sendMessage(Main.config.getString("show.msg"));
			event.setCancelled(true);
		}
	}
	
	@EventHandler
	public void InventoryClickEvent(InventoryClickEvent event) {
		// In disabled worlds, inventory clicks are not restricted.
		if (Main.config.getStringList("disable-worlds").contains(event.getWhoClicked().getWorld().getName()))
			return;
		int slot = Main.config.getInt("slot");
		// getSlot is an index within the clicked inventory, so the check also requires that
		// inventory to be the player's own.
		if (event.getSlot() == slot && event.getClickedInventory() == event.getWhoClicked().getInventory())
			event.setCancelled(true);
	}
	
	@EventHandler
	public void PlayerDropItemEvent(PlayerDropItemEvent event) {
		// When can_drop is false, toggle items cannot be thrown away.
		if (!Main.config.getBoolean("can_drop"))
			if (Main.isHideItem(event.getItemDrop().getItemStack()) || Main.isShowItem(event.getItemDrop().getItemStack()))
				event.setCancelled(true);
	}
	
	@EventHandler
	public void PlayerPickupItemEvent(PlayerPickupItemEvent event) {
		// They also cannot be picked up from the ground.
		if (!Main.config.getBoolean("can_drop"))
			if (Main.isHideItem(event.getItem().getItemStack()) || Main.isShowItem(event.getItem().getItemStack()))
				event.setCancelled(true);
	}
	
	@EventHandler
	public void PlayerDeathEvent(PlayerDeathEvent event) {
		if (!Main.config.getBoolean("can_drop")) {
			ArrayList<ItemStack> dr = new ArrayList<>();
			// The loop works on a copy, so removing from the live drops list does not disturb the
			// iteration.
			dr.addAll(event.getDrops());
			for (ItemStack is : dr) {
				if (Main.isHideItem(is) || Main.isShowItem(is))
					event.getDrops().remove(is);
			}
		}
	}
	
	@EventHandler
	public void PlayerRespawnEvent(PlayerRespawnEvent event) {
		int slot = Main.config.getInt("slot");
		ItemStack is = event.getPlayer().getInventory().getItem(slot);
		// A show item in the slot becomes the hide item. Other contents are left for Main's
		// repeating task.
		if (!Main.isHideItem(is) && Main.isShowItem(is)) {
			event.getPlayer().getInventory().setItem(slot, Main.getHideItem());
		}
	}

}
