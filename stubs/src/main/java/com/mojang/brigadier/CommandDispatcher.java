// Stand-in for Mojang's Brigadier, not the library.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommandDispatcher<S> {
    private final LiteralArgumentBuilder<S> root = new LiteralArgumentBuilder<>("");

    public void register(LiteralArgumentBuilder<S> command) {
        root.then(command);
    }

    /** Runs a typed line, such as "place DanTDM", for the source. */
    public int execute(String line, S source) throws CommandSyntaxException {
        Map<String, Object> arguments = new HashMap<>();
        ArgumentBuilder<S, ?> node = follow(Arrays.asList(line.trim().split("\\s+")), source, arguments);
        if (node.command == null) {
            throw new CommandSyntaxException("Unknown or incomplete command: " + line);
        }
        return node.command.run(new CommandContext<>(source, arguments));
    }

    /** The completions offered for the last, partly typed word of the line. */
    public List<String> complete(String line, S source) throws CommandSyntaxException {
        List<String> words = new ArrayList<>(Arrays.asList(line.split(" ", -1)));
        String partial = words.remove(words.size() - 1);
        Map<String, Object> arguments = new HashMap<>();
        CommandContext<S> context = new CommandContext<>(source, arguments);
        List<String> completions = new ArrayList<>();
        for (ArgumentBuilder<S, ?> child : follow(words, source, arguments).children) {
            if (child.requirement.test(source)) {
                completions.addAll(child.suggest(context, new SuggestionsBuilder(partial)));
            }
        }
        return completions;
    }

    private ArgumentBuilder<S, ?> follow(List<String> words, S source, Map<String, Object> arguments) throws CommandSyntaxException {
        ArgumentBuilder<S, ?> node = root;
        for (String word : words) {
            ArgumentBuilder<S, ?> next = null;
            for (ArgumentBuilder<S, ?> child : node.children) {
                // The first child in registration order that accepts the word wins; Brigadier
                // prefers a matching literal over argument siblings, so here an argument added
                // before a literal would capture the word.
                if (next == null && child.requirement.test(source) && child.accept(word, arguments)) {
                    next = child;
                }
            }
            if (next == null) {
                throw new CommandSyntaxException("Unknown or incomplete command: " + String.join(" ", words));
            }
            node = next;
        }
        return node;
    }
}
