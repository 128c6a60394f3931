// Part of the stand-in for Minecraft and Fabric: DefaultAttributeContainer, the attributes a type of living entity starts with.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_5132 {
    public static class class_5133 {
        private final Map<class_1320, Double> values = new LinkedHashMap<>();

        public class_5133 method_26868(class_1320 attribute, double value) {
            values.put(attribute, value);
            return this;
        }

        public Map<class_1320, Double> values() {
            return values;
        }
    }
}
