// Stand-in for Minecraft 1.16.5, not the game.
package net.minecraft.client.gui.screen;

import com.mojang.blaze3d.matrix.MatrixStack;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.widget.Widget;
import net.minecraft.util.text.ITextComponent;

public abstract class Screen {
    public final List<Widget> buttons = new ArrayList<>();
    protected final ITextComponent field_230704_d_;
    protected Minecraft field_230706_i_;
    protected int field_230708_k_;
    protected int field_230709_l_;
    protected FontRenderer field_230712_o_;

    protected Screen(ITextComponent title) {
        this.field_230704_d_ = title;
    }

    /** Shown in a window of this size: lays the widgets out anew. */
    public void init(Minecraft minecraft, int width, int height) {
        field_230706_i_ = minecraft;
        field_230712_o_ = minecraft.fontRenderer;
        field_230708_k_ = width;
        field_230709_l_ = height;
        buttons.clear();
        func_231160_c_();
    }

    protected void func_231160_c_() {
    }

    public void func_231023_e_() {
    }

    public void func_230430_a_(MatrixStack matrix, int mouseX, int mouseY, float partialTicks) {
        // Mouse position and partial ticks are ignored; Minecraft passes them to each widget.
        for (Widget widget : buttons) {
            widget.render(matrix);
        }
    }

    public void func_230446_a_(MatrixStack matrix) {
        // Records a marker instead of drawing; Minecraft draws a dark gradient in a world, else a
        // dirt texture.
        matrix.drawn.add("background");
    }

    protected <T extends Widget> T func_230480_a_(T widget) {
        buttons.add(widget);
        return widget;
    }

    public void func_231175_as__() {
        field_230706_i_.func_147108_a(null);
    }

    public static void func_238472_a_(MatrixStack matrix, FontRenderer font, ITextComponent text, int x, int y, int color) {
        font.func_238421_b_(matrix, text.getString(), x - font.width(text.getString()) / 2, y, color);
    }

    public void func_238654_b_(MatrixStack matrix, List<String> lines, int x, int y) {
        matrix.drawn.add("tooltip " + lines + " at " + x + ", " + y);
    }
}
