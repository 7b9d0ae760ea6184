/*
 * Mod entry point that loads the bundled schematics and hooks the mod into Forge. The constructor
 * registers the common config, adds `setup` to the mod event bus, and registers this instance and
 * a `YoutuberEventHandler` on the Forge bus. On the client it also registers a config screen
 * factory. `setup` reads every named schematic resource into the shared static `schematics` list
 * and `schematicByName` map, logging and skipping bad entries. It then logs the mods referenced by
 * the schematics and prints the armor-set loot lines. `onRegisterCommands` adds the place command
 * when Forge registers commands.
 */
package belvono;

import com.google.common.collect.BiMap;
import com.google.common.collect.HashBiMap;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.minecraft.inventory.EquipmentSlotType;
import net.minecraft.item.ArmorItem;
import net.minecraft.item.Item;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ExtensionPoint;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.registries.ForgeRegistries;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@Mod(BelvoNo.MODID)
public class BelvoNo {
    public static final String MODID = "belvono";
    public static final String NAME = "Youtuber Structures";
    public static final String VERSION = "1.16.5-1.0.0";

    /**
     * Filled only in `setup`, so it stays empty until common setup has run. Only schematics with
     * three positive dimensions are added.
     */
    public static List<MCEditSchematic> schematics = new ArrayList<>();
    /**
     * Keyed by the lowercased entry of `SCHEMATIC_NAMES`, so callers must lowercase a name before
     * looking it up.
     */
    public static Map<String, MCEditSchematic> schematicByName = new HashMap<>();

    /**
     * Each entry is both the resource file base name and the logged name. A schematic's index in
     * `schematics` follows this order among only those that loaded.
     */
    public static final String[] SCHEMATIC_NAMES = new String[]{
            "DanTDM", "Stampy", "SSundee", "SkyDoesMinecraft", "PopularMMOs", "TinyTurtle", "LittleLizard", "TheAtlanticCraft"
    };

    public static final Logger LOGGER = LogManager.getLogger(MODID);

    public static BiMap<Integer, String> mapping1 = HashBiMap.create();
    public static BiMap<Integer, String> mapping2 = HashBiMap.create();
    public static BiMap<Integer, String> mapping3 = HashBiMap.create();
    public static ArrayList<Map.Entry<Integer, String>> mapping4 = new ArrayList<>();

    public BelvoNo() {
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, YoutuberConfig.SPEC);

        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        modBus.addListener(this::setup);
        // Registering this instance is what lets `onRegisterCommands` receive events on the Forge
        // bus.
        MinecraftForge.EVENT_BUS.register(this);
        MinecraftForge.EVENT_BUS.register(new YoutuberEventHandler());
        // The config screen factory is registered only when running on the client distribution.
        if (FMLEnvironment.dist == Dist.CLIENT) {
            ModLoadingContext.get().registerExtensionPoint(ExtensionPoint.CONFIGGUIFACTORY,
                    () -> (mc, parent) -> new YoutuberConfigScreen(parent));
        }
    }

    private void setup(final FMLCommonSetupEvent event) {
        for (int i = 0; i < SCHEMATIC_NAMES.length; i++) {
            String name = SCHEMATIC_NAMES[i];
            // For an entry named `X` this resolves to `/assets/belvono/X.schematic` on the
            // classpath.
            InputStream stream = getClass().getResourceAsStream("/assets/" + MODID + "/" + name + ".schematic");
            // A missing resource is logged and skipped, so one absent file does not stop the rest
            // from loading.
            if (stream == null) {
                LOGGER.error("Missing schematic asset: /assets/" + MODID + "/" + name + ".schematic");
                continue;
            }
            try {
                MCEditSchematic schematic = new MCEditSchematic(stream, name);
                // A schematic whose width, length or height is zero or negative is logged and not
                // added to either collection.
                if (schematic.width > 0 && schematic.length > 0 && schematic.height > 0) {
                    schematics.add(schematic);
                    schematicByName.put(name.toLowerCase(), schematic);
                    LOGGER.info("Loaded YouTuber schematic {} ({}x{}x{}).", name, schematic.width, schematic.height, schematic.length);
                } else {
                    LOGGER.error("Failed to load schematic {}: invalid dimensions.", name);
                }
            } catch (Exception ex) {
                LOGGER.error("Failed to load schematic {}.", name, ex);
            } finally {
                try {
                    stream.close();
                } catch (IOException ignored) {
                }
            }
        }

        if (schematics.isEmpty()) {
            LOGGER.error("No YouTuber schematics loaded. Structures will not generate.");
        }

        // Logged once, after all names have been tried.
        LOGGER.info("YouTuber Structures mods referenced by schematics: {}", MCEditSchematic.modsRequired);
        dumpSuperheroes();
    }

    @SubscribeEvent
    public void onRegisterCommands(RegisterCommandsEvent event) {
        CommandPlace.register(event.getDispatcher());
    }

    // Prints every complete "sus:" armor set as a loot group entry
    private void dumpSuperheroes() {
        // Maps a set key (the registry name without `sus:` and without the part word) to a map
        // from part (`helmet`, `chest`, `legs`, `boots`) to the full registry name.
        Map<String, Map<String, String>> armorSets = new HashMap<>();
        for (Item item : ForgeRegistries.ITEMS) {
            ResourceLocation registryName = item.getRegistryName();
            if (registryName == null) continue;
            String name = registryName.toString();
            if (name.toLowerCase().contains("sus:") && item instanceof ArmorItem) {
                ArmorItem armor = (ArmorItem) item;
                String cat = name.replace("sus:", "");
                String part = "";
                EquipmentSlotType slot = armor.func_185083_B_();
                // The name text is tested before the slot, and only the first branch that matches
                // applies. For example, `sus:foohelmet` becomes `foohelmet`, then the helmet
                // branch strips `helmet` and gives key `foo` with part `helmet`.
                if (cat.contains("helm") || slot == EquipmentSlotType.HEAD) {
                    cat = cat.replace("helmet", "").replace("helm", "");
                    part = "helmet";
                } else if (cat.contains("chest") || slot == EquipmentSlotType.CHEST) {
                    cat = cat.replace("chest", "");
                    part = "chest";
                } else if (cat.contains("legs") || slot == EquipmentSlotType.LEGS) {
                    cat = cat.replace("legs", "");
                    part = "legs";
                } else if (cat.contains("boots") || slot == EquipmentSlotType.FEET) {
                    cat = cat.replace("boots", "");
                    part = "boots";
                }
                // If no branch matched, `part` stays empty and the item is stored under key `""`.
                // That entry can never complete a set.
                if (!armorSets.containsKey(cat)) {
                    armorSets.put(cat, new HashMap<>());
                }
                // A later item with the same key and part overwrites the earlier name.
                armorSets.get(cat).put(part, name);
            }
        }
        Iterator<Map.Entry<String, Map<String, String>>> entries = armorSets.entrySet().iterator();
        String output = "\n/========== Superheroes ==========\n";
        while (entries.hasNext()) {
            Map.Entry<String, Map<String, String>> entry = entries.next();
            // Only keys that have all four parts are printed. Incomplete sets are dropped
            // silently.
            if (entry.getValue().containsKey("helmet") && entry.getValue().containsKey("chest") && entry.getValue().containsKey("legs") && entry.getValue().containsKey("boots")) {
                Map<String, String> val = entry.getValue();
                // For key `foo` this produces `/foo` followed by
                // `group(ID=sus:foohelmet;ID=sus:foochest;ID=sus:foolegs;ID=sus:fooboots)@luck=0`.
                // The order of the sets follows `HashMap` iteration.
                output += "/" + entry.getKey() + "\n";
                output += "group(";
                output += "ID=" + val.get("helmet") + ";";
                output += "ID=" + val.get("chest") + ";";
                output += "ID=" + val.get("legs") + ";";
                output += "ID=" + val.get("boots") + ")@luck=0";
                output += "\n";
            }
        }
        // Written to standard output rather than through `LOGGER`.
        System.out.println(output);
    }
}
