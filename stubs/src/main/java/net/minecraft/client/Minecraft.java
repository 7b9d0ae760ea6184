// Stand-in for Minecraft 1.16.5, not the game.
package net.minecraft.client;

import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.screen.Screen;

/** The client, with a window of 427 x 240 scaled pixels. */
public class Minecraft {
    public final FontRenderer fontRenderer = new FontRenderer();
    public Screen currentScreen;

    public void func_147108_a(Screen screen) {
        currentScreen = screen;
        if (screen != null) {
            screen.init(this, 427, 240);
        }
    }
}
