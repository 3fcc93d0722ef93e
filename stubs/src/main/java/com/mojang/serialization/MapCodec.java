// Stand-in for DataFixerUpper's MapCodec: one named field of a JSON object.
package com.mojang.serialization;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.function.Function;

public class MapCodec<A> {
    private final Codec<A> codec;
    private final String name;

    MapCodec(Codec<A> codec, String name) {
        this.codec = codec;
        this.name = name;
    }

    public A decode(JsonObject json) {
        JsonElement value = json.get(name);
        if (value == null) throw new IllegalArgumentException("No key " + name + " in " + json);
        return codec.parse(value);
    }

    /**
     * The getter is ignored, whereas DataFixerUpper keeps it for encoding; this stub only decodes.
     */
    public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) { return new RecordCodecBuilder<>(this::decode); }
}
