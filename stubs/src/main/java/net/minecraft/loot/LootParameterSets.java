// Stand-in for Minecraft 1.16.5, not the game.
package net.minecraft.loot;

import java.util.Collections;
import java.util.Set;

/** Each set holds the parameters its loot tables require. */
public class LootParameterSets {
    public static final Set<LootParameter<?>> field_216261_b = Collections.singleton(LootParameters.field_237457_g_);
}
