// Stand-in for the Bukkit API's org.bukkit.scheduler.BukkitRunnable: runs on the stand-in server's ticks, after the
// delay and then every period, until cancelled (a period of 0: once).
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public abstract class BukkitRunnable implements Runnable {
    private long wait;
    private long period;
    private boolean cancelled;

    /**
     * The plugin is ignored and this returns void, while Bukkit returns a BukkitTask.
     */
    public void runTaskTimer(Plugin plugin, long delay, long period) {
        this.wait = delay;
        this.period = period;
        Bukkit.getServer().schedule(this);
    }

    /** Runs the task once, at the next tick. */
    public void runTask(Plugin plugin) {
        runTaskTimer(plugin, 1, 0);
    }

    public void cancel() {
        cancelled = true;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    /** One server tick: runs the task when its time has come. */
    public void tick() {
        if (!cancelled && --wait <= 0) {
            wait = period;
            cancelled = period == 0;
            run();
        }
    }
}
