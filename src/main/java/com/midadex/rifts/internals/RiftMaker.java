/*
 * Rift operations a player exposes: set or clear home and destination rifts, read them, and travel
 * to either or to another player's destination.
 */
package com.midadex.rifts.internals;

import net.minecraft.class_2338;
import net.minecraft.class_2960;
import net.minecraft.class_3222;

public interface RiftMaker {
    void createHomeRift(class_2338 pos, class_2960 dimension, int direction);
    void createDestinationRift(class_2338 pos, class_2960 dimension, int direction);
    Rift getHomeRift();
    Rift getDestinationRift();
    void goHomeRift();
    void goDestinationRift();
    void goOtherDestinationRift(class_3222 otherplayer);
}
