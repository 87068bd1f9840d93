// Stand-in for Brigadier's ArgumentBuilder: one node of a command tree with its children,
// requirement and command. The builder itself serves as the node.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

public abstract class ArgumentBuilder<S, B extends ArgumentBuilder<S, B>> {
    private final List<ArgumentBuilder<S, ?>> children = new ArrayList<>();
    private Predicate<S> requirement = source -> true;
    private Command<S> command;

    protected abstract B getThis();

    public abstract String getName();

    /** The token's value for this node, or null when a literal does not match it. */
    public abstract Object parse(String token) throws CommandSyntaxException;

    public B then(ArgumentBuilder<S, ?> child) {
        children.add(child);
        return getThis();
    }

    public B requires(Predicate<S> requirement) {
        this.requirement = requirement;
        return getThis();
    }

    public B executes(Command<S> command) {
        this.command = command;
        return getThis();
    }

    public List<ArgumentBuilder<S, ?>> getChildren() {
        return children;
    }

    public Predicate<S> getRequirement() {
        return requirement;
    }

    public Command<S> getCommand() {
        return command;
    }
}
