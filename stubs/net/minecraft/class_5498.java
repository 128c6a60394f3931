// Part of the stand-in for Minecraft and Fabric: Perspective.
package net.minecraft;

public enum class_5498 {
    field_26664("first person"),
    field_26665("third person (back)"),
    THIRD_PERSON_FRONT("third person (front)");

    private final String name;

    class_5498(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
