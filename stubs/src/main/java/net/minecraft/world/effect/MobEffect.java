// Stand-in for Minecraft's MobEffect: a kind of status effect (identified by its registry key).
package net.minecraft.world.effect;

public class MobEffect {
    protected MobEffect() {
    }
}
