// Stand-in for Minecraft 1.16.5, not the game.
package net.minecraft.client.gui.widget;

import com.mojang.blaze3d.matrix.MatrixStack;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.util.text.ITextComponent;

/** A text field with its cursor at the end of the text. */
public class TextFieldWidget extends Widget {
    private String text = "";
    private int maxLength = 32;

    public TextFieldWidget(FontRenderer font, int x, int y, int width, int height, ITextComponent title) {
        super(x, y, width, height, title);
    }

    public void func_146203_f(int length) {
        maxLength = length;
        func_146180_a(text);
    }

    public void func_146180_a(String text) {
        // Any text is stored here, while the game's field first asks its validator and keeps the
        // old text if the validator rejects the new one.
        this.text = text.length() > maxLength ? text.substring(0, maxLength) : text;
    }

    public String func_146179_b() {
        return text;
    }

    /** The cursor blinks; nothing to do here. */
    public void func_146178_a() {
    }

    /** Keys typed into the field: '\b' is backspace, other characters are added while there is room. */
    public void type(String keys) {
        for (char key : keys.toCharArray()) {
            if (key == '\b') {
                text = text.isEmpty() ? text : text.substring(0, text.length() - 1);
            } else if (text.length() < maxLength) {
                text += key;
            }
        }
    }

    public void render(MatrixStack matrix) {
        matrix.drawn.add("field [" + text + "] at " + x + ", " + y + ", " + width + " wide");
    }
}
