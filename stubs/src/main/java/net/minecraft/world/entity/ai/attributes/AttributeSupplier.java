// Stand-in for Minecraft's AttributeSupplier: base attribute values of an entity type.
package net.minecraft.world.entity.ai.attributes;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.core.Holder;

public class AttributeSupplier {
    private final Map<Holder<Attribute>, Double> values;

    private AttributeSupplier(Map<Holder<Attribute>, Double> values) { this.values = Map.copyOf(values); }
    public static Builder builder() { return new Builder(); }
    /**
     * A missing attribute gives its default here; Minecraft throws for an attribute the supplier
     * lacks.
     */
    public double getBaseValue(Holder<Attribute> a) { return values.getOrDefault(a, a.value().getDefaultValue()); }

    public static class Builder {
        private final Map<Holder<Attribute>, Double> values = new LinkedHashMap<>();
        public Builder add(Holder<Attribute> a) { return add(a, a.value().getDefaultValue()); }
        public Builder add(Holder<Attribute> a, double value) { values.put(a, value); return this; }
        public AttributeSupplier build() { return new AttributeSupplier(values); }
    }
}
