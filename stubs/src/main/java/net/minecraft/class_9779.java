// Stand-in for Minecraft's RenderTickCounter (class_9779), part of the plain host in stubs/: the HUD callback's argument.
package net.minecraft;

public class class_9779 {
}
