// Stand-in for Minecraft's KeyBinding (class_304), part of the plain host in stubs/: bindable and pressable.
package net.minecraft;

public class class_304 {
    public final String translationKey;
    /** The bound key's name, null when unbound. */
    private String key;
    private int presses;

    public class_304(String translationKey, int code, String category) {
        this.translationKey = translationKey;
        if (code != -1) key = Character.toString(code);
    }

    /** Binds the named key, or unbinds with "none". */
    public class_304 bind(String name) {
        key = "none".equals(name) ? null : name;
        return this;
    }

    /** A press of the bound key; an unbound one cannot be pressed. */
    public void press() {
        if (key != null) presses++;
    }

    /** Consumes one press. */
    public boolean method_1436() {
        if (presses == 0) return false;
        presses--;
        return true;
    }

    public boolean method_1415() {
        return key == null;
    }

    public class_2561 method_16007() {
        return class_2561.method_43470(key == null ? "Not bound" : key);
    }
}
