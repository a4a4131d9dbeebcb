// Stand-in for Minecraft's Minecraft: the client with its font, open screen and task execution.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;

public class Minecraft {
    private static Minecraft instance;
    public final Font font = new Font();
    public AbstractContainerScreen<?> screen;

    public static Minecraft getInstance() {
        if (instance == null) instance = new Minecraft();
        return instance;
    }

    public void execute(Runnable task) { task.run(); }

    public void setScreen(AbstractContainerScreen<?> screen) {
        this.screen = screen;
        if (screen != null) screen.init(320, 240);
    }
}
