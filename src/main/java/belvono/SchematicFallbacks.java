/*
 * Turns block names read from schematics into names the game can use. remapBlockName normalizes a
 * name: a few fixed aliases become newer modded names, and any other name is lowercased.
 * getVanillaFallback looks the normalized name up in a per-structure table, built once in the
 * static block, that swaps specific modded blocks for vanilla ones.
 */
package belvono;

import java.util.HashMap;
import java.util.Map;

public class SchematicFallbacks
{
	private static final Map<String, Map<String, String>> STRUCTURE_FALLBACKS = new HashMap();
	
	static
	{
		add("dantdm", "framedblocks:framed_ladder", "minecraft:ladder");
		add("ssundee", "chisel:antiblock/black", "minecraft:quartz_block");
		add("popularmmos", "chisel:marble/pillar", "minecraft:quartz_pillar");
		add("popularmmos", "chisel:diorite/raw", "minecraft:iron_block");
		add("popularmmos", "securitycraft:reinforced_stone", "minecraft:stone_bricks");
		add("skydoesminecraft", "securitycraft:reinforced_stone", "minecraft:stone_bricks");
		add("skydoesminecraft", "framedblocks:framed_ladder", "minecraft:ladder");
		add("theatlanticcraft", "chisel:antiblock/magenta", "minecraft:quartz_pillar");
		add("littlelizard", "chisel:limestone/raw", "minecraft:stone_bricks");
	}
	
	/**
	 * Creates a structure's inner map on first use. Adding the same structure and source name
	 * again replaces the earlier target.
	 */
	private static void add(String structure, String from, String to)
	{
		Map<String, String> names = STRUCTURE_FALLBACKS.get(structure);
		if (names == null)
		{
			names = new HashMap();
			STRUCTURE_FALLBACKS.put(structure, names);
		}
		names.put(from, to);
	}
	
	public static String remapBlockName(String blockName)
	{
		if (blockName == null || blockName.isEmpty())
		{
			return blockName;
		}
		String trimmed = blockName.trim();
		// A name made only of whitespace is returned untouched, not trimmed.
		if (trimmed.isEmpty())
		{
			return blockName;
		}
		String key = trimmed.toLowerCase();
		if ("carpentersblocks:blockcarpentersladder".equals(key) || "carpentersblocks:ladder".equals(key))
		{
			return "framedblocks:framed_ladder";
		}
		if ("securitycraft:reinforcedstone".equals(key))
		{
			return "securitycraft:reinforced_stone";
		}
		if ("chisel:antiblock".equals(key))
		{
			return "chisel:antiblock/white";
		}
		if ("chisel:diorite".equals(key))
		{
			return "chisel:diorite/raw";
		}
		if ("chisel:limestone".equals(key))
		{
			return "chisel:limestone/raw";
		}
		if ("chisel:marblepillar".equals(key) || "chisel:marble_pillar".equals(key))
		{
			return "chisel:marble/pillar";
		}
		// Both sides of the first colon are lowercased, so " Minecraft:Stone " becomes
		// "minecraft:stone". A name with no colon, or one starting with a colon, falls through to
		// key.
		int colon = trimmed.indexOf(':');
		if (colon > 0)
		{
			return trimmed.substring(0, colon).toLowerCase() + ":" + trimmed.substring(colon + 1).toLowerCase();
		}
		return key;
	}
	
	public static String getVanillaFallback(String structureName, String blockName)
	{
		if (structureName == null || blockName == null)
		{
			return null;
		}
		Map<String, String> fallbacks = STRUCTURE_FALLBACKS.get(structureName.toLowerCase());
		if (fallbacks == null)
		{
			return null;
		}
		// Example: structure "PopularMMOs" with block "Chisel:Diorite" selects the table
		// "popularmmos", remaps to "chisel:diorite/raw" and returns "minecraft:iron_block". If the
		// remapped name misses, the lowercased but untrimmed raw name is tried.
		String remapped = remapBlockName(blockName);
		String fallback = fallbacks.get(remapped);
		if (fallback != null)
		{
			return fallback;
		}
		return fallbacks.get(blockName.toLowerCase());
	}
}
