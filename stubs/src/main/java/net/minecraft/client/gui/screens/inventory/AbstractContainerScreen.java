// Stand-in for Minecraft's AbstractContainerScreen: a centered menu screen drawing background then labels.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;

public abstract class AbstractContainerScreen<T extends AbstractContainerMenu> {
    protected final T menu;
    protected final Component title;
    protected final Component playerInventoryTitle = Component.translatable("container.inventory");
    protected Font font = Minecraft.getInstance().font;
    protected int imageWidth, imageHeight, titleLabelX = 8, titleLabelY = 6, inventoryLabelX = 8, inventoryLabelY, leftPos, topPos;

    protected AbstractContainerScreen(T menu, Inventory inventory, Component title, int imageWidth, int imageHeight) {
        this.menu = menu;
        this.title = title;
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
        inventoryLabelY = imageHeight - 94;
    }

    public T getMenu() { return menu; }

    /**
     * The game's init reads the screen's own size; here setScreen passes 320 by 240.
     */
    public void init(int width, int height) {
        leftPos = (width - imageWidth) / 2;
        topPos = (height - imageHeight) / 2;
    }

    public void render(GuiGraphicsExtractor graphics) {
        // Unlike the game, no slots, items or tooltips are drawn.
        extractBackground(graphics, 0, 0, 0.0F);
        extractLabels(graphics, 0, 0);
    }

    public void extractBackground(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {}

    protected void extractLabels(GuiGraphicsExtractor graphics, int mouseX, int mouseY) {
        graphics.text(font, title, titleLabelX, titleLabelY, 0x404040, false);
        graphics.text(font, playerInventoryTitle, inventoryLabelX, inventoryLabelY, 0x404040, false);
    }
}
