// Stand-in for DataFixerUpper's Codec: only the members this mod calls.
package com.mojang.serialization;

import com.google.gson.JsonElement;

/** Reads values from JSON, the one form the stand-in loads data in. */
public interface Codec<A> {
    Codec<Float> FLOAT = JsonElement::getAsFloat;

    /** parse (JsonOps): the value a JSON element describes; throws on malformed input */
    A parse(JsonElement json);

    default MapCodec<A> fieldOf(String name) { return new MapCodec<>(this, name); }
}
