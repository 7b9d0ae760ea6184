// Stand-in for Forge 36, not Forge.
package net.minecraftforge.registries;

import net.minecraft.block.*;
import net.minecraft.item.Item;
import net.minecraft.item.Items;

/** The vanilla blocks and items that the mod, its schematics and the flat terrain name; other mods may register more. */
public class ForgeRegistries {
    /**
     * Forge fills this registry with every vanilla block plus each mod's blocks; this stub holds
     * only the fixed entries listed here.
     */
    public static final ForgeRegistry<Block> BLOCKS = new ForgeRegistry<>(
            Blocks.field_150350_a, Blocks.field_150348_b, Blocks.field_150486_ae, Blocks.field_201940_ji,
            Blocks.field_201941_jj, Blocks.field_150340_R,
            new Block(true).setRegistryName("bedrock"), new Block(true).setRegistryName("dirt"),
            new Block(true).setRegistryName("grass_block"), new Block(true).setRegistryName("stone_bricks"),
            new Block(true).setRegistryName("quartz_block"), new Block(true).setRegistryName("iron_block"),
            new Block(true).setRegistryName("white_wool"), new Block(true).setRegistryName("lime_wool"),
            new Block(true).setRegistryName("black_wool"), new RotatedPillarBlock().setRegistryName("quartz_pillar"),
            new LadderBlock().setRegistryName("ladder"), new TorchBlock().setRegistryName("torch"),
            new WallTorchBlock().setRegistryName("wall_torch"), new LanternBlock().setRegistryName("lantern"),
            new StairsBlock().setRegistryName("oak_stairs"), new SlabBlock().setRegistryName("stone_slab"),
            new VineBlock().setRegistryName("vine"), new AbstractButtonBlock().setRegistryName("stone_button"),
            new BushBlock().setRegistryName("dead_bush"), new CactusBlock().setRegistryName("cactus"),
            new FlowerBlock().setRegistryName("dandelion"), new FlowerPotBlock().setRegistryName("flower_pot"),
            new LeavesBlock().setRegistryName("oak_leaves"), new LeverBlock().setRegistryName("lever"),
            new PressurePlateBlock().setRegistryName("stone_pressure_plate"),
            new RedstoneWireBlock().setRegistryName("redstone_wire"),
            new TripWireHookBlock().setRegistryName("tripwire_hook"));

    /**
     * As with blocks, only these listed items exist in this stub.
     */
    public static final ForgeRegistry<Item> ITEMS = new ForgeRegistry<>(
            Items.field_151042_j, Items.field_151043_k, Items.field_151045_i, new Item().setRegistryName("bread"),
            new Item().setRegistryName("saddle"), new Item().setRegistryName("bone"));
}
