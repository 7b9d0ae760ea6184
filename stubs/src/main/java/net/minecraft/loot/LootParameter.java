// Stand-in for Minecraft 1.16.5, not the game.
package net.minecraft.loot;

public class LootParameter<T> {
    private final String name;

    public LootParameter(String name) {
        this.name = name;
    }

    public String toString() {
        return name;
    }
}
