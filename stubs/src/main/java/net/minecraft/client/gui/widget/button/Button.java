// Stand-in for Minecraft 1.16.5, not the game.
package net.minecraft.client.gui.widget.button;

import com.mojang.blaze3d.matrix.MatrixStack;
import net.minecraft.client.gui.widget.Widget;
import net.minecraft.util.text.ITextComponent;

public class Button extends Widget {
    private final IPressable onPress;

    public Button(int x, int y, int width, int height, ITextComponent title, IPressable onPress) {
        super(x, y, width, height, title);
        this.onPress = onPress;
    }

    /** A click on the button. */
    public void press() {
        // Fires even on an inactive or hidden button, which Minecraft ignores clicks on.
        onPress.onPress(this);
    }

    public void render(MatrixStack matrix) {
        matrix.drawn.add("button [" + getMessage().getString() + "] at " + x + ", " + y + ", " + width + " wide");
    }

    public interface IPressable {
        void onPress(Button button);
    }
}
