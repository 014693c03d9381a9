// Stand-in for Minecraft's Box (class_238), part of the plain host in stubs/; only what the rifts mod calls.
package net.minecraft;

public record class_238(class_243 min, class_243 max) {
    /** The box of one block. */
    public class_238(class_2338 pos) {
        this(new class_243(pos.method_10263(), pos.method_10264(), pos.method_10260()),
                new class_243(pos.method_10263() + 1, pos.method_10264() + 1, pos.method_10260() + 1));
    }

    /** Grown by the given amount on every side. */
    public class_238 method_1014(double amount) {
        return new class_238(min.method_1031(-amount, -amount, -amount), max.method_1031(amount, amount, amount));
    }

    public boolean contains(class_243 point) {
        return point.field_1352 >= min.field_1352 && point.field_1352 <= max.field_1352
                && point.field_1351 >= min.field_1351 && point.field_1351 <= max.field_1351
                && point.field_1350 >= min.field_1350 && point.field_1350 <= max.field_1350;
    }
}
