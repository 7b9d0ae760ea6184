// Stand-in for Minecraft 1.16.5, not the game.
package net.minecraft.inventory;

public enum EquipmentSlotType {
    /**
     * There are no hand slots, and the game orders these FEET, LEGS, CHEST, HEAD after two hand
     * slots, so ordinals differ.
     */
    HEAD, CHEST, LEGS, FEET
}
