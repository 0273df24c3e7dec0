/*
 * Runs the plug-in end to end on StandInServer: each test enables it in a new temporary plugins
 * folder, drives it with console lines such as "join Anna" or "right Anna 8", and checks the
 * captured standard output, who can see whom, inventory slots and the plug-in's static state.
 * Output is caught by swapping System.out, so assertions can match the exact "> Event cancelled"
 * and "name <- message" lines the server prints. Static state that outlives a restart, such as
 * Cooldown.cooldowns, is cleared before every enable, and stop empties the server's players,
 * listeners and scheduler after every test.
 */
package ru.velrira.minehiders;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.Bukkit;
import org.bukkit.StandInServer;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;
import org.junit.jupiter.api.io.TempDir;

/**
 * The jobs, driven through the stand-in server's console as a player would.
 */
class MineHidersTest {
	
	/**
	 * JUnit gives each test a new empty folder, so config.yml is copied fresh from the jar every
	 * time.
	 */
	@TempDir
	File plugins;
	/**
	 * Everything printed by the last enable, so the first test can check the enable line.
	 */
	String enabled;
	
	@BeforeEach
	void enable() throws Throwable {
		// The map is static, so without this a cooldown from the previous test would refuse the
		// first toggle; reconfigure comes through here too.
		Cooldown.cooldowns.clear();
		enabled = out(() -> StandInServer.enable(plugins));
	}
	
	@AfterEach
	void stop() throws Throwable {
		// The disable output is caught and thrown away.
		out(StandInServer::stop);
	}
	
	/**
	 * Prints during action go to an in-memory UTF-8 stream, which is returned as text; the finally
	 * puts the real stream back even when action throws, so one failing step cannot silence the
	 * tests after it.
	 */
	static String out(Executable action) throws Throwable {
		PrintStream old = System.out;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buffer, true, UTF_8));
		try {
			action.execute();
		}
		finally {
			System.setOut(old);
		}
		return buffer.toString(UTF_8);
	}
	
	/**
	 * Lines run in order, exactly as if typed at the server console, and everything printed
	 * meanwhile is returned.
	 */
	static String run(String... lines) throws Throwable {
		return out(() -> {
			for (String line : lines)
				StandInServer.command(line);
		});
	}
	
	/**
	 * Gives null once the player has quit or been kicked, because the server drops them from its
	 * map.
	 */
	static Player player(String name) {
		return Bukkit.getPlayer(name);
	}
	
	/**
	 * Gives null for an empty slot.
	 */
	static ItemStack item(String name, int slot) {
		return player(name).getInventory().getItem(slot);
	}
	
	// Restarts the plug-in with one line of its config changed.
	void reconfigure(String from, String to) throws Throwable {
		// Stopping first lets the disable run before the file changes; enable then reads the
		// edited file, because saveDefaultConfig leaves an existing config.yml alone. The replace
		// is plain text, so if from does not occur in the file nothing changes.
		stop();
		Path config = plugins.toPath().resolve("MineHiders/config.yml");
		Files.writeString(config, Files.readString(config).replace(from, to));
		enable();
	}
	
	@Test
	void enableWritesAndLoadsDefaultConfig() throws Throwable {
		// The enable output must be the whole match: the message, a millisecond count in
		// parentheses, then only whitespace.
		assertTrue(enabled.matches("Плагин включен\\. \\(\\d+ ms\\)\\s*"), enabled);
		assertTrue(new File(plugins, "MineHiders/config.yml").exists());
		run("join Anna");
		// The slot is read from config, so this holds for whatever slot the config names.
		assertTrue(Main.isHideItem(item("Anna", Main.config.getInt("slot"))));
	}
	
	@Test
	void hideHidesEveryoneAndStartsCooldown() throws Throwable {
		// Slot 8 holds the hide item after joining; the right click must message Anna and cancel
		// the interaction.
		String out = run("join Anna", "join Boris", "right Anna 8");
		assertTrue(out.contains("Anna <- Игроки скрыты.\n> PlayerInteractEvent cancelled"), out);
		assertFalse(player("Anna").canSee(player("Boris")));
		assertTrue(Main.isShowItem(item("Anna", 8)));
		assertTrue(Cooldown.hasCooldown("Anna", "show_hide"));
	}
	
	@Test
	void showShowsEveryoneAgain() throws Throwable {
		run("join Anna", "join Boris", "right Anna 8");
		// Clears the cooldown the first click started, so the second click toggles at once instead
		// of being refused.
		Cooldown.cooldowns.clear();
		String out = run("right Anna 8");
		assertTrue(out.contains("Anna <- Игроки показаны.\n> PlayerInteractEvent cancelled"), out);
		assertTrue(player("Anna").canSee(player("Boris")));
		assertTrue(Main.isHideItem(item("Anna", 8)));
	}
	
	@Test
	void cooldownBlocksSecondToggleAndOtherClicksDoNothing() throws Throwable {
		String out = run("join Anna", "join Boris", "right Anna 8", "right Anna 8");
		// The pattern allows 4 or 5 seconds left, so the time taken between the two clicks cannot
		// fail the test.
		assertTrue(out.matches("(?s).*Anna <- Подождите [45] сек\\.\n> PlayerInteractEvent cancelled.*"), out);
		assertFalse(player("Anna").canSee(player("Boris")));
		// A left click on the toggle, and a right click on a plain item with id 1, must neither
		// send a message nor cancel.
		out = run("left Anna 8", "give Boris 0 1", "right Boris 0");
		assertFalse(out.contains("<-") || out.contains("cancelled"), out);
	}
	
	@Test
	void joiningPlayerIsHiddenFromHidersAndGetsHideItem() throws Throwable {
		// Boris joins while Anna already hides players, so he must be hidden from her at once and
		// still get the hide item.
		run("join Anna", "right Anna 8", "join Boris");
		assertFalse(player("Anna").canSee(player("Boris")));
		assertTrue(Main.isHideItem(item("Boris", 8)));
	}
	
	@Test
	void quitAndKickShowEveryoneAgain() throws Throwable {
		run("join Anna", "join Boris", "join Carl", "right Anna 8", "right Boris 8");
		// Kept now because player() returns null once they have left.
		Player anna = player("Anna"), boris = player("Boris");
		run("quit Anna", "kick Boris");
		assertTrue(anna.canSee(player("Carl")) && boris.canSee(player("Carl")));
		assertTrue(Main.hiders.isEmpty());
	}
	
	@Test
	void teleportIntoDisabledWorldAndBack() throws Throwable {
		// Per these checks, going to lobby shows everyone and empties slot 8 while Anna stays
		// listed as a hider, so coming back to world hides Boris again.
		run("join Anna", "join Boris", "right Anna 8", "tp Anna world");
		assertTrue(Main.hiders.contains("Anna"));
		run("tp Anna lobby");
		assertTrue(player("Anna").canSee(player("Boris")));
		assertNull(item("Anna", 8));
		run("tp Anna world");
		assertFalse(player("Anna").canSee(player("Boris")));
		assertTrue(Main.hiders.contains("Anna"));
	}
	
	@Test
	void portalChangesWorldLikeTeleportAndIgnoresNoDestination() throws Throwable {
		// The first portal has no destination and passes a null target, which must not fail; the
		// portal to lobby then empties slot 8 just as tp does.
		run("join Anna", "portal Anna", "portal Anna lobby");
		assertNull(item("Anna", 8));
	}
	
	@Test
	void slotIsLockedOutsideDisabledWorlds() throws Throwable {
		// Only Anna's own slot 8 is locked: another slot, a click in a different inventory, and a
		// click by Boris, who is in lobby, all pass.
		String out = run("join Anna", "join Boris lobby", "click Anna 8", "click Anna 3", "click Anna 8 chest", "click Boris 8");
		assertTrue(out.endsWith("InventoryClickEvent cancelled\n> InventoryClickEvent\n> InventoryClickEvent\n> InventoryClickEvent\n"), out);
	}
	
	@Test
	void toggleItemsCannotBeDroppedOrPickedUp() throws Throwable {
		// Dropping slot 0 frees it, so the pair of 351:10 picked up lands there; on death only
		// that pair is left in the drops, so the single toggle item from slot 8 is taken out while
		// a stack of two is not treated as a toggle.
		String out = run("join Anna", "give Anna 0 1", "drop Anna 8", "drop Anna 0", "pickup Anna 351:10", "pickup Anna 351:10 2", "die Anna");
		assertTrue(out.endsWith("DropItemEvent cancelled\n> PlayerDropItemEvent\n> PlayerPickupItemEvent cancelled\n> PlayerPickupItemEvent\n> PlayerDeathEvent\ndrops: [351:10 x2]\n"), out);
		// With can_drop set to true the same drop and pickup must go through.
		reconfigure("can_drop: false", "can_drop: true");
		out = run("join Anna", "drop Anna 8", "pickup Anna 351:10");
		assertFalse(out.contains("cancelled"), out);
	}
	
	@Test
	void respawnTurnsShowItemBack() throws Throwable {
		// After hiding, Anna's slot holds the show item; respawn must put the hide item back.
		run("join Anna", "right Anna 8", "respawn Anna");
		assertTrue(Main.isHideItem(item("Anna", 8)));
	}
	
	@Test
	void upkeepKeepsOneToggleItemInTheSlot() throws Throwable {
		// Every slot 8 is spoiled: Anna gets a stray 351:8 in slot 3 and a plain item in slot 8,
		// Boris, who hides, gets the hide item instead of the show item, and Carl, in lobby, gets
		// a toggle.
		run("join Anna", "join Boris", "join Carl lobby", "right Boris 8", "give Anna 3 351:8", "give Anna 8 1", "give Boris 8 351:10", "give Carl 8 351:10");
		// One tick of the new scheduler is enough, so the upkeep must run on the very first tick.
		run("tick");
		assertNull(item("Anna", 3));
		assertTrue(Main.isHideItem(item("Anna", 8)));
		assertTrue(Main.isShowItem(item("Boris", 8)));
		assertNull(item("Carl", 8));
	}
	
	@Test
	void disableShowsEveryoneAgain() throws Throwable {
		run("join Anna", "join Boris", "right Anna 8");
		Player anna = player("Anna"), boris = player("Boris");
		// Anna and Boris were kept beforehand because stop empties the player map.
		assertTrue(out(StandInServer::stop).contains("Плагин выключен."));
		assertTrue(anna.canSee(boris));
	}
	
	@Test
	void toggleItemMatchesIdSubidAndSingleItems() throws Throwable {
		// The hide item is id 351 with data 10 and amount exactly 1: other data or a stack of two
		// does not match, and null matches neither item.
		assertTrue(Main.isHideItem(new ItemStack(351, 1, (short) 10)));
		assertFalse(Main.isHideItem(new ItemStack(351, 1, (short) 3)));
		assertFalse(Main.isHideItem(new ItemStack(351, 2, (short) 10)));
		assertFalse(Main.isShowItem(null));
		// With only the id in config, any data value matches.
		reconfigure("'351:10'", "'351'");
		assertTrue(Main.isHideItem(new ItemStack(351, 1, (short) 3)));
	}

}
