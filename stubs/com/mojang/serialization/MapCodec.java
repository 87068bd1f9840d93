// Stand-in for DataFixerUpper's MapCodec: only the unit codec, which takes no fields and always
// decodes to the value it was made with.
package com.mojang.serialization;

import com.google.gson.JsonObject;

public class MapCodec<A> {
    private final A value;

    private MapCodec(A value) {
        this.value = value;
    }

    public static <A> MapCodec<A> unit(A value) {
        return new MapCodec<>(value);
    }

    public A decode(JsonObject json) {
        return value;
    }
}
