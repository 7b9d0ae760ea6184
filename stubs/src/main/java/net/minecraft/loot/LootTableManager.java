// Stand-in for Minecraft 1.16.5, not the game.
package net.minecraft.loot;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.item.Items;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public class LootTableManager {
    private final Map<ResourceLocation, LootTable> tables = new HashMap<>();

    public LootTableManager() {
        // Tables are not read from data packs; only this one is defined.
        tables.put(LootTables.field_186422_d, new LootTable(1, 3, Items.field_151042_j, Items.field_151043_k,
                ForgeRegistries.ITEMS.getValue(new ResourceLocation("bread")),
                ForgeRegistries.ITEMS.getValue(new ResourceLocation("saddle")),
                ForgeRegistries.ITEMS.getValue(new ResourceLocation("bone"))));
    }

    public LootTable func_186521_a(ResourceLocation name) {
        return tables.getOrDefault(name, LootTable.EMPTY);
    }
}
