// Stand-in for Minecraft's Entity (class_1297), part of the plain host in stubs/; only what the rifts mod calls.
package net.minecraft;

import java.util.UUID;
import net.minecraft.server.MinecraftServer;
import standin.Host;

public class class_1297 implements Cloneable {
    public UUID uuid = UUID.randomUUID();
    public String name;
    public class_1937 world;
    public class_243 pos;
    public float yaw;
    public float pitch;
    public boolean sneaking;
    public class_1297 vehicle;

    public class_1297(class_1937 world, String name, class_243 pos) {
        this.world = world;
        this.name = name;
        this.pos = pos;
    }

    public UUID method_5667() {
        return uuid;
    }

    public class_2561 method_5477() {
        return class_2561.method_43470(name);
    }

    public class_1937 method_37908() {
        return world;
    }

    public MinecraftServer method_5682() {
        return world.server;
    }

    public class_243 method_19538() {
        return pos;
    }

    public class_2338 method_24515() {
        return new class_2338((int) Math.floor(pos.field_1352), (int) Math.floor(pos.field_1351), (int) Math.floor(pos.field_1350));
    }

    public double method_5707(class_243 other) {
        return pos.method_1020(other).method_1027();
    }

    public boolean method_5715() {
        return sneaking;
    }

    public float method_36454() {
        return yaw;
    }

    public float method_36455() {
        return pitch;
    }

    /** The horizontal direction the yaw is closest to. */
    public class_2350 method_5735() {
        return class_2350.method_10143((int) Math.floor(yaw / 90.0 + 0.5));
    }

    /** A player's eyes, 1.62 above the feet. */
    public class_243 method_33571() {
        return pos.method_1031(0, 1.62, 0);
    }

    /** The unit vector the entity looks along. */
    public class_243 method_5828(float tickDelta) {
        double pitchRad = Math.toRadians(pitch);
        double yawRad = Math.toRadians(-yaw);
        return new class_243(Math.sin(yawRad) * Math.cos(pitchRad), -Math.sin(pitchRad), Math.cos(yawRad) * Math.cos(pitchRad));
    }

    public class_1297 method_5854() {
        return vehicle;
    }

    /** Mounts the vehicle: the rider stands where the vehicle is. */
    public boolean method_5873(class_1297 vehicle, boolean force) {
        this.vehicle = vehicle;
        this.pos = vehicle.pos;
        Host.show("[" + name + "] rides " + vehicle.name + " in " + vehicle.world.method_27983().method_29177());
        return true;
    }

    /**
     * Moves to the target, into its world, and gets off any vehicle. As in the game, an entity other than a player
     * that changes world is removed and a copy of it made there, which is returned.
     */
    public class_1297 method_5731(class_5454 target) {
        world.entities.remove(this);
        class_1297 moved = this;
        if (target.world() != world && !(this instanceof class_3222)) {
            try {
                moved = (class_1297) clone();
            } catch (CloneNotSupportedException e) {
                throw new AssertionError(e);
            }
        }
        moved.world = target.world();
        moved.world.entities.add(moved);
        moved.pos = target.pos();
        moved.yaw = target.yaw();
        moved.pitch = target.pitch();
        moved.vehicle = null;
        target.afterTeleport().accept(moved);
        Host.show("[" + name + "] teleported to " + moved.pos + " in " + moved.world.method_27983().method_29177() + ", yaw " + moved.yaw);
        return moved;
    }
}
