// Stand-in for blaze3d's MatrixStack, not the game's: what is drawn is recorded here as text.
package com.mojang.blaze3d.matrix;

import java.util.ArrayList;
import java.util.List;

public class MatrixStack {
    public final List<String> drawn = new ArrayList<>();
}
