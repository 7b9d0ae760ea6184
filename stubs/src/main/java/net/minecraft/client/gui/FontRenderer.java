// Stand-in for Minecraft 1.16.5, not the game.
package net.minecraft.client.gui;

import com.mojang.blaze3d.matrix.MatrixStack;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.util.text.ITextComponent;

/** A font whose characters are all 6 pixels wide; drawing records the text in the MatrixStack. */
public class FontRenderer {
    public int func_238421_b_(MatrixStack matrix, String text, float x, float y, int color) {
        matrix.drawn.add("text \"" + text + "\" at " + (int) x + ", " + (int) y);
        return (int) x + width(text);
    }

    public int width(String text) {
        return text.length() * 6;
    }

    /** The text broken into lines at spaces, each at most the width where the words allow. */
    public List<String> func_238425_b_(ITextComponent text, int width) {
        List<String> lines = new ArrayList<>();
        String line = "";
        for (String word : text.getString().split(" ")) {
            if (!line.isEmpty() && width(line + " " + word) > width) {
                lines.add(line);
                line = word;
            } else {
                line = line.isEmpty() ? word : line + " " + word;
            }
        }
        lines.add(line);
        return lines;
    }
}
