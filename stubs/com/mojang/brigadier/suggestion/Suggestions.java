// Stand-in for Brigadier's Suggestions: the completions offered for an argument. Nothing asks for
// completions here (there is no client typing), so none are kept.
package com.mojang.brigadier.suggestion;

public class Suggestions {
}
