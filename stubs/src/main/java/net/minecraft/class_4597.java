// Stand-in for Minecraft's VertexConsumerProvider (class_4597), part of the plain host in stubs/: buffers by layer,
// recorded into the frame when drawn.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public interface class_4597 {
    class_4588 getBuffer(class_1921 layer);

    class class_4598 implements class_4597 {
        private final Map<class_1921, class_4588> buffers = new LinkedHashMap<>();

        @Override
        public class_4588 getBuffer(class_1921 layer) {
            return buffers.computeIfAbsent(layer, class_4588::new);
        }

        /** Draws what was buffered. */
        public void method_22993() {
            buffers.values().forEach(class_4588::draw);
            buffers.clear();
        }
    }
}
