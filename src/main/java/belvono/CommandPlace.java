/*
 * Registers a "place" command that places a loaded schematic at the calling player's block
 * position, in that player's world. Tab suggestions come from BelvoNo.SCHEMATIC_NAMES, but the
 * lookup uses BelvoNo.schematicByName. The command returns 1 on success, and 0 on an unknown name
 * or any exception.
 */
package belvono;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;

import net.minecraft.command.CommandSource;
import net.minecraft.command.Commands;
import net.minecraft.command.ISuggestionProvider;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.world.World;

public class CommandPlace
{
	public static void register(CommandDispatcher<CommandSource> dispatcher)
	{
		// The requires predicate with level 2 must pass on the source before the command can run,
		// and the name argument is a single word.
		dispatcher.register(Commands.func_197057_a("place")
			.requires(source -> source.func_197034_c(2))
			.then(Commands.func_197056_a("name", StringArgumentType.word())
				.suggests((context, builder) -> ISuggestionProvider.func_197008_a(BelvoNo.SCHEMATIC_NAMES, builder))
				.executes(context -> execute(context.getSource(), StringArgumentType.getString(context, "name")))));
	}
	
	private static int execute(CommandSource source, String requested)
	{
		// The lookup uses the lowercased name, while the error message echoes the text exactly as
		// typed.
		MCEditSchematic schematic = BelvoNo.schematicByName.get(requested.toLowerCase());
		if (schematic == null)
		{
			source.func_197021_a(new StringTextComponent(TextFormatting.RED + "Unknown schematic '" + requested + "'. Use tab to complete a name."));
			return 0;
		}
		
		try
		{
			ServerPlayerEntity player = source.func_197035_h();
			World world = player.field_70170_p;
			// Flooring before the cast keeps negative positions in the right block: -0.5 floors to
			// -1, where a plain cast would give 0.
			int x = (int)Math.floor(player.func_226277_ct_());
			int y = (int)Math.floor(player.func_226278_cu_());
			int z = (int)Math.floor(player.func_226281_cx_());
			
			schematic.placeInWorld(world, x, y, z, world.field_73012_v, null);
			// Success is reported to the source and logged. Any exception from getting the player
			// or placing is reported in red instead.
			source.func_197030_a(new StringTextComponent(TextFormatting.GREEN + "Placed " + schematic.name + " (" + schematic.width + "x" + schematic.height + "x" + schematic.length + ") at " + x + ", " + y + ", " + z), true);
			BelvoNo.LOGGER.info("Debug-placed schematic {} at {}, {}, {}.", schematic.name, x, y, z);
			return 1;
		}
		catch (Exception ex)
		{
			source.func_197021_a(new StringTextComponent(TextFormatting.RED + "Failed to place schematic: " + ex.getMessage()));
			return 0;
		}
	}
}
