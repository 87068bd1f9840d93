// Stand-in for Brigadier's SuggestionsBuilder: collects completions for the text typed so far; nothing
// is typed here, so it carries nothing.
package com.mojang.brigadier.suggestion;

public class SuggestionsBuilder {
}
