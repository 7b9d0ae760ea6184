// Stand-in for Minecraft 1.16.5, not the game.
package net.minecraft.loot;

import net.minecraft.util.math.vector.Vector3d;

public class LootParameters {
    public static final LootParameter<Vector3d> field_237457_g_ = new LootParameter<>("origin");
}
