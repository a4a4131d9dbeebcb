/*
 * Draws the fletching upgrade container: a background image plus a right-hand text column
 * describing the arrow currently in the menu. Each label pass reads the arrow stack from the menu
 * and asks ArrowUpgradeData for its level, power, effect summary and TNT cost. An empty slot or an
 * antimatter arrow stops early with a single message.
 */
package com.example.template.client;

import com.example.template.TemplateMod;
import com.example.template.menu.FletchingUpgradeMenu;
import com.example.template.registry.ModItems;
import com.example.template.upgrade.ArrowUpgradeData;

import java.util.Locale;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;

public class FletchingUpgradeScreen extends AbstractContainerScreen<FletchingUpgradeMenu> {
	private static final Identifier BACKGROUND = TemplateMod.id("textures/gui/container/fletching_upgrade.png");
	/**
	 * The sheet is larger than the panel. Only its top-left region is sampled, and these sizes let
	 * blit scale the texture coordinates correctly.
	 */
	private static final int TEXTURE_WIDTH = 512;
	private static final int TEXTURE_HEIGHT = 256;
	/**
	 * With a 280-pixel-wide image, text starting at x=185 has 95 pixels left, of which 80 are used
	 * as the wrap width.
	 */
	private static final int PANEL_TEXT_X = 185;

	public FletchingUpgradeScreen(FletchingUpgradeMenu menu, Inventory inventory, Component title) {
		super(menu, inventory, title, 280, 166);
		this.titleLabelX = 8;
		this.titleLabelY = 6;
		this.inventoryLabelX = 8;
		this.inventoryLabelY = 72;
	}

	@Override
	public void extractBackground(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
		super.extractBackground(graphics, mouseX, mouseY, partialTick);
		// Copies an imageWidth by imageHeight (280 by 166) region starting at texture origin 0,0,
		// placed at the screen's top-left corner.
		graphics.blit(
			RenderPipelines.GUI_TEXTURED,
			BACKGROUND,
			this.leftPos,
			this.topPos,
			0.0F,
			0.0F,
			this.imageWidth,
			this.imageHeight,
			TEXTURE_WIDTH,
			TEXTURE_HEIGHT
		);
	}

	@Override
	protected void extractLabels(GuiGraphicsExtractor graphics, int mouseX, int mouseY) {
		super.extractLabels(graphics, mouseX, mouseY);

		ItemStack stack = this.menu.getArrowStack();
		int x = PANEL_TEXT_X;
		// Rows step down from here: heading at 20, level at 35, power at 48, effect summary at 61,
		// then cost or the max notice at 90. The summary gets 29 pixels to leave room for wrapped
		// lines.
		int y = 20;
		graphics.text(this.font, Component.translatable("screen.template_mod.fletching.parameters"), x, y, 0x404040, false);
		y += 15;

		if (stack.isEmpty()) {
			graphics.textWithWordWrap(this.font, Component.translatable("screen.template_mod.fletching.insert_arrow"), x, y, 80, 0x6A6A6A);
			return;
		}

		if (stack.getItem() == ModItems.ANTIMATTER_ARROW) {
			// Antimatter arrows get only this notice, with no level, power or cost shown.
			graphics.textWithWordWrap(this.font, Component.translatable("screen.template_mod.fletching.antimatter_locked").withStyle(ChatFormatting.DARK_PURPLE), x, y, 80, 0x6B246E);
			return;
		}

		int level = ArrowUpgradeData.getLevel(stack);
		// The level is shown against the cap and drawn in gold once the cap is reached.
		graphics.text(this.font, Component.translatable("screen.template_mod.fletching.level", level, ArrowUpgradeData.MAX_LEVEL), x, y, level >= ArrowUpgradeData.MAX_LEVEL ? 0xD79B1E : 0x404040, false);
		y += 13;
		// Locale.ROOT keeps the decimal point a period on every client language, and %.1f shows
		// one decimal, for example 2.5.
		graphics.text(this.font, Component.translatable("screen.template_mod.fletching.power", String.format(Locale.ROOT, "%.1f", ArrowUpgradeData.getDisplayedPower(stack))), x, y, 0xA22B22, false);
		y += 13;
		graphics.textWithWordWrap(this.font, ArrowUpgradeData.getEffectSummary(stack), x, y, 80, 0x245A73);
		y += 29;
		// At the cap no cost is shown, since there is no further level to pay for.
		if (level >= ArrowUpgradeData.MAX_LEVEL) {
			graphics.text(this.font, Component.translatable("screen.template_mod.fletching.max"), x, y, 0xD79B1E, false);
		} else {
			graphics.text(this.font, Component.translatable("screen.template_mod.fletching.cost", ArrowUpgradeData.getTntCost(stack)), x, y, 0x404040, false);
		}
	}
}
