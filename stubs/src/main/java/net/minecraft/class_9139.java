// Stand-in for Minecraft's PacketCodec (class_9139), part of the plain host in stubs/; only what the rifts mod calls.
package net.minecraft;

import java.util.function.BiConsumer;
import java.util.function.BiFunction;
import java.util.function.Function;

public interface class_9139<B, V> {
    V decode(B buf);

    void encode(B buf, V value);

    static <B, V> class_9139<B, V> of(Function<B, V> decoder, BiConsumer<B, V> encoder) {
        return new class_9139<>() {
            @Override
            public V decode(B buf) {
                return decoder.apply(buf);
            }

            @Override
            public void encode(B buf, V value) {
                encoder.accept(buf, value);
            }
        };
    }

    /** Hands this codec to a function that builds another from it, such as {@link class_9135#method_56363()}. */
    default <O> class_9139<B, O> method_56433(Function<class_9139<B, V>, class_9139<B, O>> function) {
        return function.apply(this);
    }

    /** A codec that writes nothing and always reads the same value. */
    static <B, V> class_9139<B, V> method_56431(V value) {
        // Minecraft's unit codec throws when asked to encode a value other than the fixed one,
        // while this stub ignores whatever value it is given.
        return of(buf -> value, (buf, ignored) -> { });
    }

    static <B, C, T1, T2> class_9139<B, C> method_56435(
            class_9139<? super B, T1> codec1, Function<C, T1> from1,
            class_9139<? super B, T2> codec2, Function<C, T2> from2,
            BiFunction<T1, T2, C> to) {
        return of(buf -> to.apply(codec1.decode(buf), codec2.decode(buf)),
                (buf, value) -> {
                    codec1.encode(buf, from1.apply(value));
                    codec2.encode(buf, from2.apply(value));
                });
    }

    static <B, C, T1, T2, T3, T4> class_9139<B, C> method_56905(
            class_9139<? super B, T1> codec1, Function<C, T1> from1,
            class_9139<? super B, T2> codec2, Function<C, T2> from2,
            class_9139<? super B, T3> codec3, Function<C, T3> from3,
            class_9139<? super B, T4> codec4, Function<C, T4> from4,
            Function4<T1, T2, T3, T4, C> to) {
        return of(buf -> to.apply(codec1.decode(buf), codec2.decode(buf), codec3.decode(buf), codec4.decode(buf)),
                (buf, value) -> {
                    codec1.encode(buf, from1.apply(value));
                    codec2.encode(buf, from2.apply(value));
                    codec3.encode(buf, from3.apply(value));
                    codec4.encode(buf, from4.apply(value));
                });
    }

    static <B, C, T1, T2, T3, T4, T5> class_9139<B, C> method_56906(
            class_9139<? super B, T1> codec1, Function<C, T1> from1,
            class_9139<? super B, T2> codec2, Function<C, T2> from2,
            class_9139<? super B, T3> codec3, Function<C, T3> from3,
            class_9139<? super B, T4> codec4, Function<C, T4> from4,
            class_9139<? super B, T5> codec5, Function<C, T5> from5,
            Function5<T1, T2, T3, T4, T5, C> to) {
        return of(buf -> to.apply(codec1.decode(buf), codec2.decode(buf), codec3.decode(buf), codec4.decode(buf), codec5.decode(buf)),
                (buf, value) -> {
                    codec1.encode(buf, from1.apply(value));
                    codec2.encode(buf, from2.apply(value));
                    codec3.encode(buf, from3.apply(value));
                    codec4.encode(buf, from4.apply(value));
                    codec5.encode(buf, from5.apply(value));
                });
    }

    interface Function4<T1, T2, T3, T4, R> {
        R apply(T1 t1, T2 t2, T3 t3, T4 t4);
    }

    interface Function5<T1, T2, T3, T4, T5, R> {
        R apply(T1 t1, T2 t2, T3 t3, T4 t4, T5 t5);
    }
}
