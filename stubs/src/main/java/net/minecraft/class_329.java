// Stand-in for Minecraft's InGameHud (class_329), part of the plain host in stubs/; only what the rifts mod calls.
package net.minecraft;

import standin.Host;

public class class_329 {
    /** Shows the message above the hotbar. */
    public void method_1758(class_2561 message, boolean tinted) {
        Host.show("[client overlay] " + message);
    }
}
