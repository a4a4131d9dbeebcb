// Stand-in for DataFixerUpper's MapCodec: only unit codecs, which hold one value.
package com.mojang.serialization;

public abstract class MapCodec<A> {
    public static <A> MapCodec<A> unit(A value) {
        return new MapCodec<>() {
            @Override
            public A decode() { return value; }
        };
    }

    public abstract A decode();
}
