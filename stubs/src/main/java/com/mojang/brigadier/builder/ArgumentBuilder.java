// Stand-in for Mojang's Brigadier, not the library.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public abstract class ArgumentBuilder<S, T extends ArgumentBuilder<S, T>> {
    public Predicate<S> requirement = source -> true;
    public final List<ArgumentBuilder<S, ?>> children = new ArrayList<>();
    public Command<S> command;

    public T requires(Predicate<S> requirement) {
        this.requirement = requirement;
        return self();
    }

    /**
     * Children stay as builders here, while Brigadier builds each child into a node when it is
     * added.
     */
    public T then(ArgumentBuilder<S, ?> child) {
        children.add(child);
        return self();
    }

    public T executes(Command<S> command) {
        this.command = command;
        return self();
    }

    @SuppressWarnings("unchecked")
    private T self() {
        return (T) this;
    }

    /** Whether the typed word stands for this node; an argument keeps its value. */
    public abstract boolean accept(String word, Map<String, Object> arguments) throws CommandSyntaxException;

    public abstract List<String> suggest(CommandContext<S> context, SuggestionsBuilder builder) throws CommandSyntaxException;
}
