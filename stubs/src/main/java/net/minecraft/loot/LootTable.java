// Stand-in for Minecraft 1.16.5, not the game.
package net.minecraft.loot;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;

/** Draws between minRolls and maxRolls stacks of its items. */
public class LootTable {
    public static final LootTable EMPTY = new LootTable(0, 0);
    private final int minRolls, maxRolls;
    private final Item[] items;

    public LootTable(int minRolls, int maxRolls, Item... items) {
        this.minRolls = minRolls;
        this.maxRolls = maxRolls;
        this.items = items;
    }

    public List<ItemStack> func_216113_a(LootContext context) {
        Random random = context.getRandom();
        List<ItemStack> stacks = new ArrayList<>();
        // Each roll takes an equally likely item and 1 to 4 of it; Minecraft uses weighted pools.
        for (int rolls = minRolls + random.nextInt(maxRolls - minRolls + 1); rolls > 0; rolls--) {
            stacks.add(new ItemStack(items[random.nextInt(items.length)], 1 + random.nextInt(4)));
        }
        return stacks;
    }
}
