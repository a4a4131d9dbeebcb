// Stand-in for Minecraft's ParticleOptions: what a particle spawn asks for.
package net.minecraft.core.particles;

public interface ParticleOptions {
}
