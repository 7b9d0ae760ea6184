// Stand-in for Minecraft 1.16.5, not the game.
package net.minecraft.network.play;

/** A player's connection; there is no network here, so packets go nowhere. */
public class ServerPlayNetHandler {
    public void func_147359_a(Object packet) {
    }
}
