// Stand-in for Minecraft's ScreenTexts (class_5244), part of the plain host in stubs/; only what the rifts mod calls.
package net.minecraft;

public final class class_5244 {
    public static final class_2561 field_24334 = class_2561.method_43471("gui.done");
}
