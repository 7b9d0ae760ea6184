// Stand-in for Minecraft 1.16.5, not the game.
package net.minecraft.util.text;

public class StringTextComponent implements ITextComponent {
    public static final ITextComponent field_240750_d_ = new StringTextComponent("");
    private final String text;

    public StringTextComponent(String text) {
        this.text = text;
    }

    public String getString() {
        return text;
    }
}
