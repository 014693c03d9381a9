// Stand-in for Minecraft's Text (class_2561), part of the plain host in stubs/: literal and translatable texts.
package net.minecraft;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public final class class_2561 {
    /** English texts by translation key, read by the loader from assets/NAMESPACE/lang/en_us.json. */
    public static final Map<String, String> LANGUAGE = new HashMap<>();

    private final String key;
    private final Object[] args;
    private final boolean literal;

    private class_2561(String key, Object[] args, boolean literal) {
        this.key = key;
        this.args = args;
        this.literal = literal;
    }

    public static class_2561 method_43471(String key) {
        return new class_2561(key, new Object[0], false);
    }

    public static class_2561 method_43469(String key, Object... args) {
        return new class_2561(key, args, false);
    }

    public static class_2561 method_43470(String text) {
        return new class_2561(text, new Object[0], true);
    }

    /** The text as it is drawn. */
    public String method_30937() {
        return toString();
    }

    /** The English text; an unknown key shows as the key itself, as in the game. */
    @Override
    public String toString() {
        if (literal) return key;
        Object[] resolved = Arrays.stream(args).map(String::valueOf).toArray();
        return String.format(LANGUAGE.getOrDefault(key, key), resolved);
    }
}
