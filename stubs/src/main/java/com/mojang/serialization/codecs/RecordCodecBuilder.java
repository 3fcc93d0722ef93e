// Stand-in for DataFixerUpper's RecordCodecBuilder: builds a codec for an object from its named
// fields; the built codec reads JSON objects.
package com.mojang.serialization.codecs;

import com.google.gson.JsonObject;
import com.mojang.datafixers.Products;
import com.mojang.datafixers.kinds.App;
import com.mojang.serialization.Codec;

import java.util.function.Function;

/**
 * Unlike DataFixerUpper's DynamicOps-based codecs, create's codec here just reads a JSON object,
 * and group takes one or four fields only.
 */
public final class RecordCodecBuilder<O, F> implements App<RecordCodecBuilder.Mu<O>, F> {
    private final Function<JsonObject, F> decoder;

    public RecordCodecBuilder(Function<JsonObject, F> decoder) { this.decoder = decoder; }

    public F decode(JsonObject json) { return decoder.apply(json); }

    @SuppressWarnings("unchecked")
    public static <O> Codec<O> create(Function<Instance<O>, ? extends App<Mu<O>, O>> builder) {
        RecordCodecBuilder<O, O> record = (RecordCodecBuilder<O, O>) builder.apply(new Instance<>());
        return json -> record.decode(json.getAsJsonObject());
    }

    public static final class Mu<O> {}

    public static final class Instance<O> {
        public <T1> Products.P1<Mu<O>, T1> group(App<Mu<O>, T1> t1) { return new Products.P1<>(field(t1)); }

        public <T1, T2, T3, T4> Products.P4<Mu<O>, T1, T2, T3, T4> group(App<Mu<O>, T1> t1, App<Mu<O>, T2> t2, App<Mu<O>, T3> t3, App<Mu<O>, T4> t4) {
            return new Products.P4<>(field(t1), field(t2), field(t3), field(t4));
        }

        private static <O, T> Function<JsonObject, T> field(App<Mu<O>, T> app) { return ((RecordCodecBuilder<O, T>) app)::decode; }
    }
}
