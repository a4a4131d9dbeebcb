// Stand-in for Minecraft's BossEvent: a boss bar's name, progress, color and visibility.
package net.minecraft.world;

import java.util.UUID;
import net.minecraft.network.chat.Component;

public abstract class BossEvent {
    protected Component name;
    protected float progress = 1.0F;
    protected BossBarColor color;

    public BossEvent(UUID id, Component name, BossBarColor color, BossBarOverlay overlay) {
        // Drops id and overlay, which Minecraft keeps and exposes through getters.
        this.name = name;
        this.color = color;
    }

    public Component getName() { return name; }
    public void setName(Component name) { this.name = name; }
    public float getProgress() { return progress; }
    public void setProgress(float progress) { this.progress = progress; }
    public BossBarColor getColor() { return color; }

    public enum BossBarColor { RED }

    public enum BossBarOverlay { PROGRESS }
}
