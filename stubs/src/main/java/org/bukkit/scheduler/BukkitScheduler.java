// Stand-in for the Bukkit API; no part of the plug-in.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler {
	
	private final List<Runnable> tasks = new ArrayList<>();
	private long tick;
	
	public void runTaskTimer(Plugin plugin, Runnable task, long delay, long period) {
		long start = tick + delay;
		tasks.add(() -> {
			if (tick >= start && (tick - start) % period == 0)
				task.run();
		});
	}
	
	// Advances one tick, running what is due.
	public void tick() {
		for (Runnable task : new ArrayList<>(tasks))
			task.run();
		tick ++;
	}

}
