// Stand-in for Minecraft's NbtCompound (class_2487), part of the plain host in stubs/: a player's saved data.
package net.minecraft;

import java.util.HashMap;

public class class_2487 {
    /** Values are Integer (tag type 3), String (8) or int[] (11). */
    public final HashMap<String, Object> values = new HashMap<>();

    public boolean method_10573(String key, int type) {
        Object value = values.get(key);
        int actual = value instanceof Integer ? 3 : value instanceof String ? 8 : value instanceof int[] ? 11 : 0;
        return value != null && actual == type;
    }

    public int[] method_10561(String key) {
        return values.get(key) instanceof int[] array ? array : new int[0];
    }

    public String method_10558(String key) {
        return values.get(key) instanceof String text ? text : "";
    }

    public int method_10550(String key) {
        return values.get(key) instanceof Integer number ? number : 0;
    }

    public void method_10539(String key, int[] value) {
        values.put(key, value);
    }

    public void method_10582(String key, String value) {
        values.put(key, value);
    }

    public void method_10569(String key, int value) {
        values.put(key, value);
    }
}
