// Stand-in for DataFixerUpper's RecordCodecBuilder: a compound tag, a field per record component.
package com.mojang.serialization.codecs;

import com.mojang.serialization.Codec;

import java.util.function.BiFunction;
import java.util.function.Function;

import net.minecraft.nbt.CompoundTag;

public record RecordCodecBuilder<O, F>(String name, Codec<F> codec, Function<O, F> getter) {
    public static <O> Codec<O> create(Function<Instance<O>, Codec<O>> builder) { return builder.apply(new Instance<>()); }

    public <R> RecordCodecBuilder<R, F> forGetter(Function<R, F> getter) { return new RecordCodecBuilder<>(name, codec, getter); }
    void write(CompoundTag tag, O value) { tag.put(name, codec.encode(getter.apply(value))); }
    F read(Object tag) { return codec.decode(((CompoundTag) tag).get(name)); }

    public static class Instance<O> {
        /**
         * Only two fields can be grouped in this stub, where DataFixerUpper's group takes from one
         * to sixteen.
         */
        public <F1, F2> Group<O, F1, F2> group(RecordCodecBuilder<O, F1> first, RecordCodecBuilder<O, F2> second) { return new Group<>(first, second); }
    }

    public record Group<O, F1, F2>(RecordCodecBuilder<O, F1> first, RecordCodecBuilder<O, F2> second) {
        public Codec<O> apply(Instance<O> instance, BiFunction<F1, F2, O> constructor) {
            return new Codec<>(value -> {
                CompoundTag tag = new CompoundTag();
                first.write(tag, value);
                second.write(tag, value);
                return tag;
            }, tag -> constructor.apply(first.read(tag), second.read(tag)));
        }
    }
}
