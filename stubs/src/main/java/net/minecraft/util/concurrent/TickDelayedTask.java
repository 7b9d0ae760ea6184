// Stand-in for Minecraft 1.16.5, not the game.
package net.minecraft.util.concurrent;

public class TickDelayedTask implements Runnable {
    private final int tick;
    private final Runnable task;

    public TickDelayedTask(int tick, Runnable task) {
        this.tick = tick;
        this.task = task;
    }

    public int getScheduledTime() {
        return tick;
    }

    public void run() {
        task.run();
    }
}
