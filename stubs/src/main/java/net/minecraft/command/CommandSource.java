// Stand-in for Minecraft 1.16.5, not the game.
package net.minecraft.command;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.util.text.ITextComponent;

/** Who runs a command; keeps the feedback and errors it was sent, for the host to show. */
public class CommandSource {
    public final List<String> feedback = new ArrayList<>();
    public final List<String> errors = new ArrayList<>();
    private final int permissionLevel;
    private final ServerPlayerEntity player;

    public CommandSource(int permissionLevel, ServerPlayerEntity player) {
        this.permissionLevel = permissionLevel;
        this.player = player;
    }

    public boolean func_197034_c(int level) {
        return permissionLevel >= level;
    }

    public ServerPlayerEntity func_197035_h() throws CommandSyntaxException {
        if (player == null) {
            throw new CommandSyntaxException("A player is required to run this command here");
        }
        return player;
    }

    /**
     * allowLogging is ignored here; when it is true, Minecraft would also relay the message to
     * operators and the log.
     */
    public void func_197030_a(ITextComponent message, boolean allowLogging) {
        feedback.add(message.getString());
    }

    public void func_197021_a(ITextComponent message) {
        errors.add(message.getString());
    }
}
