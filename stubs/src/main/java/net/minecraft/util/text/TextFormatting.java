// Stand-in for Minecraft 1.16.5, not the game.
package net.minecraft.util.text;

public enum TextFormatting {
    /**
     * Only two of the game's formats; it also has the other colours and the styles.
     */
    GREEN('a'), RED('c');

    private final char code;

    TextFormatting(char code) {
        this.code = code;
    }

    public String toString() {
        return "\u00a7" + code;
    }
}
