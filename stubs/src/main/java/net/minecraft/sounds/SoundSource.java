// Stand-in for Minecraft's SoundSource: volume categories of sounds.
package net.minecraft.sounds;

public enum SoundSource {
    BLOCKS, HOSTILE, PLAYERS, WEATHER
}
