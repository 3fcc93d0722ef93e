// Stand-in for DataFixerUpper's Products: the grouped fields of a record codec, applied to the
// record's constructor.
package com.mojang.datafixers;

import com.google.gson.JsonObject;
import com.mojang.datafixers.kinds.App;
import com.mojang.datafixers.util.Function4;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.function.Function;

public interface Products {
    final class P1<F, T1> {
        private final Function<JsonObject, T1> t1;

        public P1(Function<JsonObject, T1> t1) { this.t1 = t1; }

        /**
         * The instance is ignored, whereas DataFixerUpper maps through it; here the builder just
         * decodes the field from JSON and passes it to fn.
         */
        public <O, R> App<RecordCodecBuilder.Mu<O>, R> apply(RecordCodecBuilder.Instance<O> instance, Function<T1, R> fn) {
            return new RecordCodecBuilder<>(json -> fn.apply(t1.apply(json)));
        }
    }

    final class P4<F, T1, T2, T3, T4> {
        private final Function<JsonObject, T1> t1;
        private final Function<JsonObject, T2> t2;
        private final Function<JsonObject, T3> t3;
        private final Function<JsonObject, T4> t4;

        public P4(Function<JsonObject, T1> t1, Function<JsonObject, T2> t2, Function<JsonObject, T3> t3, Function<JsonObject, T4> t4) {
            this.t1 = t1;
            this.t2 = t2;
            this.t3 = t3;
            this.t4 = t4;
        }

        public <O, R> App<RecordCodecBuilder.Mu<O>, R> apply(RecordCodecBuilder.Instance<O> instance, Function4<T1, T2, T3, T4, R> fn) {
            return new RecordCodecBuilder<>(json -> fn.apply(t1.apply(json), t2.apply(json), t3.apply(json), t4.apply(json)));
        }
    }
}
