// Stand-in for Brigadier's CommandDispatcher: keeps the registered command trees, runs a command
// line against them (one space-separated token per node) and completes a partly typed one.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionProvider;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

public class CommandDispatcher<S> {
    private final List<ArgumentBuilder<S, ?>> roots = new ArrayList<>();

    public void register(LiteralArgumentBuilder<S> command) {
        roots.add(command);
    }

    /**
     * Walks the tree token by token; a node whose requirement fails is not seen. Throws on
     * unknown or incomplete input and on arguments that do not parse.
     */
    public int execute(String input, S source) throws CommandSyntaxException {
        Map<String, Object> arguments = new HashMap<>();
        List<ArgumentBuilder<S, ?>> options = roots;
        ArgumentBuilder<S, ?> node = null;
        for (String token : input.trim().split(" +")) {
            // The first option, in registration order, whose parse succeeds is taken, so an
            // argument listed before a literal can take that literal's word. Brigadier instead
            // tries only the literal when a word matches one.
            node = match(options, token, source, arguments);
            options = node.getChildren();
        }
        if (node.getCommand() == null) {
            throw new CommandSyntaxException("Unknown or incomplete command: " + input);
        }
        return node.getCommand().run(new CommandContext<>(source, arguments));
    }

    /**
     * The completions for the last word of a partly typed line: the literals that start with it and
     * what the arguments' providers suggest.
     */
    @SuppressWarnings("unchecked")
    public CompletableFuture<Suggestions> getCompletionSuggestions(String input, S source) throws CommandSyntaxException {
        // Takes the raw line and throws when an earlier word matches no node. Brigadier's method
        // instead takes parse results and declares no exception.
        Map<String, Object> arguments = new HashMap<>();
        List<ArgumentBuilder<S, ?>> options = roots;
        String[] tokens = input.split(" ", -1);
        for (int i = 0; i < tokens.length - 1; i++) {
            options = match(options, tokens[i], source, arguments).getChildren();
        }
        String typed = tokens[tokens.length - 1];
        SuggestionsBuilder builder = new SuggestionsBuilder(typed);
        for (ArgumentBuilder<S, ?> option : options) {
            if (!option.getRequirement().test(source)) {
                continue;
            }
            if (option instanceof RequiredArgumentBuilder<?, ?> argument && argument.getSuggestionsProvider() != null) {
                ((SuggestionProvider<S>) argument.getSuggestionsProvider()).getSuggestions(new CommandContext<>(source, arguments), new SuggestionsBuilder(typed))
                        .join().getList().forEach(builder::suggest);
            } else if (option instanceof LiteralArgumentBuilder && option.getName().startsWith(typed)) {
                // Literal names are compared case-sensitively here, while Brigadier lowercases
                // both sides.
                builder.suggest(option.getName());
            }
        }
        return builder.buildFuture();
    }

    private ArgumentBuilder<S, ?> match(List<ArgumentBuilder<S, ?>> options, String token, S source,
            Map<String, Object> arguments) throws CommandSyntaxException {
        CommandSyntaxException failure = null;
        for (ArgumentBuilder<S, ?> option : options) {
            if (!option.getRequirement().test(source)) {
                continue;
            }
            try {
                Object value = option.parse(token);
                if (value != null) {
                    if (option instanceof RequiredArgumentBuilder) {
                        arguments.put(option.getName(), value);
                    }
                    return option;
                }
            } catch (CommandSyntaxException e) {
                failure = e;
            }
        }
        throw failure != null ? failure : new CommandSyntaxException("Unknown or incomplete command at '" + token + "'");
    }
}
