// Stand-in for DataFixerUpper's Codec, to and from what the stand-in NBT tags hold.
package com.mojang.serialization;

import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.function.Function;

public record Codec<A>(Function<A, Object> encoder, Function<Object, A> decoder) {
    public static final Codec<Integer> INT = new Codec<>(value -> value, tag -> (Integer) tag);

    public Object encode(A value) { return encoder.apply(value); }
    public A decode(Object tag) { return decoder.apply(tag); }

    public RecordCodecBuilder<Object, A> fieldOf(String name) { return new RecordCodecBuilder<>(name, this, null); }
}
