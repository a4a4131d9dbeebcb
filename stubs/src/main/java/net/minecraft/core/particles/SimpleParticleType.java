// Stand-in for Minecraft's SimpleParticleType: a particle kind that needs no extra options.
package net.minecraft.core.particles;

public class SimpleParticleType extends ParticleType<SimpleParticleType> implements ParticleOptions {
    protected SimpleParticleType(String name) { super(name); }
}
