// Stand-in for Minecraft 1.16.5, not the game.
package net.minecraft.world.storage;

public class FolderName {
    public static final FolderName field_237253_i_ = new FolderName(".");
    private final String name;

    public FolderName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
