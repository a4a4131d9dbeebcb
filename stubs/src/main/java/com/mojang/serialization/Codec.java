// Stand-in for DataFixerUpper's Codec: turns a value into plain saved data (arrays, lists) and back.
package com.mojang.serialization;

import java.util.List;

public interface Codec<A> {
    Object encode(A value);

    A decode(Object data);

    default Codec<List<A>> listOf() {
        Codec<A> element = this;
        return new Codec<>() {
            @Override
            public Object encode(List<A> values) { return values.stream().map(element::encode).toList(); }

            @Override
            public List<A> decode(Object data) { return ((List<?>) data).stream().map(element::decode).toList(); }
        };
    }
}
