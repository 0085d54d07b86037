// Stand-in for the Bukkit API: runs delayed tasks on the server's ticks.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {
	private final TreeMap<Long, List<Runnable>> tasks = new TreeMap<Long, List<Runnable>>();
	private long now;
	private int lastId;

	public int scheduleSyncDelayedTask(JavaPlugin plugin, Runnable task, long delay) {
		if (plugin == null) {
			throw new IllegalArgumentException("Plugin cannot be null");
		}
		tasks.computeIfAbsent(now + delay, due -> new ArrayList<Runnable>()).add(task);
		return ++lastId;
	}

	/** One tick passes: the tasks that fall due run, in the order they were scheduled. */
	public void tick() {
		now++;
		while (!tasks.isEmpty() && tasks.firstKey() <= now) {
			for (Runnable task : tasks.pollFirstEntry().getValue()) {
				task.run();
			}
		}
	}
}
