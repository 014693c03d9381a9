// Stand-in for Minecraft's GameOptions (class_315), part of the plain host in stubs/; only what the rifts mod reads.
package net.minecraft;

public class class_315 {
    /** The HUD is hidden (F1). */
    public boolean field_1842;
    public final class_304 field_1832 = new class_304("key.sneak", -1, "key.categories.movement").bind("Left Shift");
}
