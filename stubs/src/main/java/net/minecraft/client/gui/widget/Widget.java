// Stand-in for Minecraft 1.16.5, not the game.
package net.minecraft.client.gui.widget;

import com.mojang.blaze3d.matrix.MatrixStack;
import net.minecraft.util.text.ITextComponent;

public abstract class Widget {
    protected final int x, y, width;
    private ITextComponent message;

    /**
     * The height argument is dropped, unlike Minecraft, which keeps it.
     */
    protected Widget(int x, int y, int width, int height, ITextComponent message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.message = message;
    }

    public ITextComponent getMessage() {
        return message;
    }

    public void func_238482_a_(ITextComponent message) {
        this.message = message;
    }

    public abstract void render(MatrixStack matrix);
}
