// Stand-in for Minecraft's WitherSkeletonRenderer: the wither skeleton model renderer.
package net.minecraft.client.renderer.entity;

import net.minecraft.world.entity.monster.skeleton.WitherSkeleton;

public class WitherSkeletonRenderer extends EntityRenderer<WitherSkeleton> {
    public WitherSkeletonRenderer(EntityRendererProvider.Context context) { super(context); }
}
