// Stand-in for Minecraft 1.16.5, not the game.
package net.minecraft.state;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class Property<T extends Comparable<T>> {
    private final String name;
    private final Class<T> valueClass;
    private final List<T> allowedValues;

    @SafeVarargs
    public Property(String name, Class<T> valueClass, T... allowedValues) {
        this.name = name;
        this.valueClass = valueClass;
        this.allowedValues = Arrays.asList(allowedValues);
    }

    public String func_177701_a() {
        return name;
    }

    public Class<T> func_177699_b() {
        return valueClass;
    }

    public Collection<T> func_177700_c() {
        return allowedValues;
    }
}
