// Stand-in for Minecraft's ButtonWidget (class_4185), part of the plain host in stubs/; the button is its own builder.
package net.minecraft;

import java.util.function.Consumer;

public class class_4185 {
    private final class_2561 message;
    private final Consumer<class_4185> onPress;
    private int x;
    private int y;
    private int width;
    private int height;

    private class_4185(class_2561 message, Consumer<class_4185> onPress) {
        this.message = message;
        this.onPress = onPress;
    }

    public static class_4185 method_46430(class_2561 message, Consumer<class_4185> onPress) {
        return new class_4185(message, onPress);
    }

    public class_4185 method_46434(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        return this;
    }

    public class_4185 method_46431() {
        return this;
    }

    public void render(class_332 ctx) {
        ctx.method_25294(x, y, x + width, y + height, 0xFF404040);
        ctx.method_27534(null, message, x + width / 2, y + (height - 8) / 2, 0xFFFFFF);
    }

    /** A left click inside the button presses it. */
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // Minecraft also requires the button to be active and visible and plays a click sound,
        // while this stub checks only the mouse button and the bounds.
        if (button != 0 || mouseX < x || mouseX >= x + width || mouseY < y || mouseY >= y + height) return false;
        onPress.accept(this);
        return true;
    }
}
