// Stand-in for Minecraft's Camera (class_4184), part of the plain host in stubs/; the components are the getters the
// mod calls: position, yaw and pitch.
package net.minecraft;

public record class_4184(class_243 method_19326, float method_19330, float method_19329) {
}
