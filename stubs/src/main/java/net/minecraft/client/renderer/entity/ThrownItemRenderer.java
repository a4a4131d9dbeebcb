// Stand-in for Minecraft's ThrownItemRenderer: draws an entity as its item sprite at a scale, optionally full-bright.
package net.minecraft.client.renderer.entity;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.projectile.ItemSupplier;

public class ThrownItemRenderer<T extends Entity & ItemSupplier> extends EntityRenderer<T> {
    private final float scale;
    private final boolean fullBright;

    public ThrownItemRenderer(EntityRendererProvider.Context context, float scale, boolean fullBright) {
        super(context);
        this.scale = scale;
        this.fullBright = fullBright;
    }

    public float scale() { return scale; }
    public boolean fullBright() { return fullBright; }
}
