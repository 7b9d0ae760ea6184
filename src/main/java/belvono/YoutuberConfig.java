/*
 * Defines the mod's settings as a Forge config spec with two sections, worldgen and lootcontrol,
 * where lootcontrol holds common, uncommon and rare subsections. The static initializer builds
 * each value holder and then the spec. The static getters read a holder's current value on every
 * call, so a changed setting shows up on the next call.
 */
package belvono;

import net.minecraftforge.common.ForgeConfigSpec;

public class YoutuberConfig {
    public static final ForgeConfigSpec SPEC;

    public static final ForgeConfigSpec.BooleanValue GENERATE_OVERWORLD_ONLY;
    public static final ForgeConfigSpec.BooleanValue GENERATE_ALL;
    public static final ForgeConfigSpec.IntValue MIN_STRUCTURE_DISTANCE;
    public static final ForgeConfigSpec.DoubleValue ODDS;

    public static final ForgeConfigSpec.IntValue COMMON_ROLL_COUNT;
    public static final ForgeConfigSpec.DoubleValue COMMON_ODDS;
    public static final ForgeConfigSpec.IntValue UNCOMMON_ROLL_COUNT;
    public static final ForgeConfigSpec.DoubleValue UNCOMMON_ODDS;
    public static final ForgeConfigSpec.IntValue RARE_ROLL_COUNT;
    public static final ForgeConfigSpec.DoubleValue RARE_ODDS;

    static {
        ForgeConfigSpec.Builder builder = new ForgeConfigSpec.Builder();

        // Each push opens a nested path and each pop closes one; they must stay paired, or later
        // keys would be filed under the wrong section.
        builder.push("worldgen");
        GENERATE_OVERWORLD_ONLY = builder.comment("Generate only in the overworld.")
                .define("generateOverworldOnly", true);
        GENERATE_ALL = builder.comment("Generate in all dimensions. This overrides Overworld Only.")
                .define("generateAll", false);
        MIN_STRUCTURE_DISTANCE = builder.comment("Minimum distance between structures.")
                .defineInRange("minStructureDistance", 300, 0, 10000);
        // The default of 0.01 is a 1% chance per chunk, and the range caps it at 0.05.
        ODDS = builder.comment("Chance that a structure will spawn in a chunk. Between 0 and 5% (0 and 0.05).")
                .defineInRange("odds", 0.01D, 0.0D, 0.05D);
        builder.pop();

        builder.push("lootcontrol");
        builder.push("common");
        // The keys rollCount and odds recur in every tier; the enclosing pushes keep them apart,
        // e.g. lootcontrol.common.rollCount versus lootcontrol.rare.rollCount.
        COMMON_ROLL_COUNT = builder.comment("How many times items are attempted to be added to common chests.")
                .defineInRange("rollCount", 5, 0, 30);
        COMMON_ODDS = builder.comment("Chance that a common roll will be successful.")
                .defineInRange("odds", 0.5D, 0.0D, 1.0D);
        builder.pop();
        builder.push("uncommon");
        UNCOMMON_ROLL_COUNT = builder.comment("How many times items are attempted to be added to uncommon chests, on top of common rolls.")
                .defineInRange("rollCount", 3, 0, 30);
        UNCOMMON_ODDS = builder.comment("Chance that an uncommon roll will be successful.")
                .defineInRange("odds", 0.3D, 0.0D, 1.0D);
        builder.pop();
        builder.push("rare");
        RARE_ROLL_COUNT = builder.comment("How many times items are attempted to be added to rare chests, on top of uncommon and common rolls.")
                .defineInRange("rollCount", 2, 0, 30);
        RARE_ODDS = builder.comment("Chance that a rare roll will be successful.")
                .defineInRange("odds", 0.2D, 0.0D, 1.0D);
        builder.pop();
        // Two pops in a row: the first closes rare, and the second leaves lootcontrol, so build
        // runs at the top level.
        builder.pop();

        // SPEC is assigned only after every value is defined, so the built spec covers all of
        // them.
        SPEC = builder.build();
    }

    public static boolean generateOverworldOnly() {
        return GENERATE_OVERWORLD_ONLY.get();
    }

    public static boolean generateAll() {
        return GENERATE_ALL.get();
    }

    public static int minStructureDistance() {
        return MIN_STRUCTURE_DISTANCE.get();
    }

    /**
     * The setting is held as a double and narrowed here to float, e.g. 0.01 becomes 0.01f; the
     * other odds getters work the same way.
     */
    public static float odds() {
        return ODDS.get().floatValue();
    }

    public static int commonRollCount() {
        return COMMON_ROLL_COUNT.get();
    }

    public static float commonOdds() {
        return COMMON_ODDS.get().floatValue();
    }

    public static int uncommonRollCount() {
        return UNCOMMON_ROLL_COUNT.get();
    }

    public static float uncommonOdds() {
        return UNCOMMON_ODDS.get().floatValue();
    }

    public static int rareRollCount() {
        return RARE_ROLL_COUNT.get();
    }

    public static float rareOdds() {
        return RARE_ODDS.get().floatValue();
    }
}
