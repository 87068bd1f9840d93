// Stand-in for Brigadier's CommandSyntaxException: unknown input, a bad argument or a refused node.
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {
    public CommandSyntaxException(String message) {
        super(message);
    }
}
