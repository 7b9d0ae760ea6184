// Stand-in for Forge 36, not Forge.
package net.minecraftforge.fml.loading;

import net.minecraftforge.api.distmarker.Dist;

public class FMLEnvironment {
    /** Set by the host before the mod is built. */
    public static Dist dist = Dist.DEDICATED_SERVER;
}
