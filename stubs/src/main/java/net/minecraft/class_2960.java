// Stand-in for Minecraft's Identifier (class_2960), part of the plain host in stubs/; only what the rifts mod calls.
package net.minecraft;

public record class_2960(String namespace, String path) {
    public static final class_9139<class_2540, class_2960> field_48267 = class_9139.of(
            buf -> {
                String text = buf.readString();
                class_2960 id = method_12829(text);
                if (id == null) throw new IllegalArgumentException("Invalid identifier in packet: " + text);
                return id;
            },
            (buf, id) -> buf.writeString(id.toString()));

    public static class_2960 method_60655(String namespace, String path) {
        class_2960 id = method_12829(namespace + ":" + path);
        if (id == null) throw new IllegalArgumentException("Invalid identifier: " + namespace + ":" + path);
        return id;
    }

    /** Parses "namespace:path" ("minecraft" when no namespace is given); null when a character is not allowed. */
    public static class_2960 method_12829(String text) {
        int colon = text.indexOf(':');
        String namespace = colon < 0 ? "minecraft" : text.substring(0, colon);
        String path = text.substring(colon + 1);
        if (!namespace.matches("[a-z0-9_.-]*") || !path.matches("[a-z0-9_./-]*")) return null;
        return new class_2960(namespace, path);
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }
}
