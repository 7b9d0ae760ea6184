// Stand-in for Mojang's Brigadier, not the library.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class LiteralArgumentBuilder<S> extends ArgumentBuilder<S, LiteralArgumentBuilder<S>> {
    private final String literal;

    public LiteralArgumentBuilder(String literal) {
        this.literal = literal;
    }

    public boolean accept(String word, Map<String, Object> arguments) {
        return literal.equals(word);
    }

    public List<String> suggest(CommandContext<S> context, SuggestionsBuilder builder) {
        // Prefix matching is case-sensitive here, unlike Brigadier, which compares lower-cased
        // text.
        return literal.startsWith(builder.getRemaining()) ? Collections.singletonList(literal) : Collections.emptyList();
    }
}
