// Stand-in for Minecraft 1.16.5, not the game.
package net.minecraft.server;

import com.mojang.brigadier.CommandDispatcher;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.command.CommandSource;
import net.minecraft.item.crafting.RecipeManager;
import net.minecraft.loot.LootTableManager;
import net.minecraft.util.concurrent.TickDelayedTask;
import net.minecraft.world.storage.FolderName;

public class MinecraftServer {
    private final Path worldFolder;
    private final List<TickDelayedTask> tasks = new ArrayList<>();
    private final CommandDispatcher<CommandSource> commands = new CommandDispatcher<>();
    private final LootTableManager lootTables = new LootTableManager();
    private final RecipeManager recipes = new RecipeManager();
    private int tickCounter;
    private boolean running = true;

    public MinecraftServer(Path worldFolder) {
        this.worldFolder = worldFolder;
    }

    public void func_212871_a_(TickDelayedTask task) {
        tasks.add(task);
    }

    public int func_71259_af() {
        return tickCounter;
    }

    public boolean func_71278_l() {
        return running;
    }

    public Path func_240776_a_(FolderName folder) {
        return worldFolder.resolve(folder.getName()).normalize();
    }

    public LootTableManager func_200249_aQ() {
        return lootTables;
    }

    public RecipeManager getRecipeManager() {
        return recipes;
    }

    public CommandDispatcher<CommandSource> getCommands() {
        return commands;
    }

    /** One tick: runs the queued tasks whose tick has come. Returns whether tasks are left. */
    public boolean tick() {
        tickCounter++;
        for (TickDelayedTask task : new ArrayList<>(tasks)) {
            // A task waits here for its tick; Minecraft's server runs a queued task whenever it
            // has spare time, and once it is over three ticks old.
            if (task.getScheduledTime() <= tickCounter) {
                tasks.remove(task);
                task.run();
            }
        }
        return !tasks.isEmpty();
    }

    public void stop() {
        running = false;
    }
}
