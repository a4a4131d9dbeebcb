/*
 * Drives the fletching upgrade menu opened by main-hand use of a fletching table at TABLE. Stacks
 * move through click, and the tests check menu slot 0 (arrow), slot 1 (TNT), slot 2 (result
 * preview), the carried stack and inventory totals. The asserted rules are: one upgrade raises one
 * arrow by one level, costs level plus one TNT, stops at level 5, and refuses antimatter arrows.
 * Closing returns the inputs but not the preview. The screen test renders the client screen into a
 * recording graphics object and checks the drawn strings.
 */
package com.example.template.menu;

import static org.junit.jupiter.api.Assertions.*;

import com.example.template.client.FletchingUpgradeScreen;
import com.example.template.upgrade.ArrowUpgradeData;
import host.Host;
import java.util.List;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;

import static com.example.template.registry.ModItems.*;

class FletchingUpgradeTest {
    private static final BlockPos TABLE = new BlockPos(2, 64, 0);
    private Host host;
    private FletchingUpgradeMenu menu;

    /**
     * Starts a fresh host on every call, so each loop pass in costIsLevelPlusOneAndResultNeedsIt
     * gets a new world. The given stacks fill hotbar slots 0 upward before the table is used, and
     * the open menu is cast from the player's containerMenu.
     */
    private void open(ItemStack... hotbar) {
        host = Host.start();
        host.level().setBlockAndUpdate(TABLE, Blocks.FLETCHING_TABLE.defaultBlockState());
        for (int i = 0; i < hotbar.length; i++) host.player().getInventory().setItem(i, hotbar[i]);
        assertEquals(InteractionResult.SUCCESS, host.useBlock(TABLE, InteractionHand.MAIN_HAND));
        menu = (FletchingUpgradeMenu) host.player().containerMenu;
    }

    /**
     * Applies createUpgradedCopy level times, then sets the count. Level 0 returns the plain item.
     */
    private static ItemStack arrow(Item item, int level, int count) {
        ItemStack s = new ItemStack(item);
        for (int i = 0; i < level; i++) s = ArrowUpgradeData.createUpgradedCopy(s);
        return s.copyWithCount(count);
    }

    private void click(int slot, ClickType type) {
        menu.clicked(slot, 0, type, host.player());
    }

    /**
     * Sums counts over inventory slots 0 to 35 that match both the item and the exact upgrade
     * level.
     */
    private int count(Item item, int level) {
        int n = 0;
        for (int i = 0; i < 36; i++) {
            ItemStack s = host.player().getInventory().getItem(i);
            if (s.is(item) && ArrowUpgradeData.getLevel(s) == level) n += s.getCount();
        }
        return n;
    }

    /**
     * First checks that the client screen belongs to this menu's container id. It then renders one
     * frame, requires the fletching_upgrade background texture among the blits, and returns the
     * drawn text strings.
     */
    private List<String> drawn() {
        GuiGraphicsExtractor g = new GuiGraphicsExtractor();
        FletchingUpgradeScreen screen = (FletchingUpgradeScreen) host.client().screen;
        assertEquals(menu.containerId, screen.getMenu().containerId);
        screen.render(g);
        assertTrue(g.blits.toString().contains("template_mod:textures/gui/container/fletching_upgrade.png"));
        return g.texts.stream().map(GuiGraphicsExtractor.Text::text).toList();
    }

    @Test
    void fletchingTableMenuUpgradesArrowsWithTnt() {
        open(new ItemStack(EXPLOSIVE_ARROW, 3), new ItemStack(Items.TNT, 10));
        // Menu slot 30 is hotbar slot 0 and slot 31 is hotbar slot 1. Quick-moving them sends the
        // arrows into slot 0 and the TNT into slot 1.
        click(30, ClickType.QUICK_MOVE);
        click(31, ClickType.QUICK_MOVE);
        assertEquals(3, menu.getArrowStack().getCount());
        ItemStack preview = menu.slots.get(2).getItem();
        // The preview holds one arrow even with three in the input, since each upgrade uses one
        // arrow.
        assertEquals(1, preview.getCount());
        assertEquals(1, ArrowUpgradeData.getLevel(preview));
        // Taking the preview upgrades one arrow. The arrows go from 3 to 2, TNT from 10 to 9 (cost
        // 1 at level 0), and the preview refills while the inputs can still pay.
        click(2, ClickType.PICKUP);
        assertEquals(1, ArrowUpgradeData.getLevel(menu.getCarried()));
        assertEquals(2, menu.getArrowStack().getCount());
        assertEquals(9, menu.slots.get(1).getItem().getCount());
        assertFalse(menu.slots.get(2).getItem().isEmpty());
        // Quick-moving the result upgrades the two remaining arrows, taking TNT from 9 to 7. On
        // close the carried arrow returns, giving 3 level-1 arrows and 7 TNT.
        click(2, ClickType.QUICK_MOVE);
        host.player().closeContainer();
        assertEquals(3, count(EXPLOSIVE_ARROW, 1));
        assertEquals(0, count(EXPLOSIVE_ARROW, 0));
        assertEquals(7, count(Items.TNT, 0));
    }

    @Test
    void screenDrawsBackgroundAndPanelText() {
        open(arrow(HOMING_EXPLOSIVE_ARROW, 2, 1), new ItemStack(Items.TNT, 3));
        assertTrue(drawn().contains("Insert an arrow"));
        click(30, ClickType.QUICK_MOVE);
        // A level 2 arrow costs 2 + 1 = 3 TNT.
        assertTrue(drawn().containsAll(List.of("Fletching Upgrade", "Parameters", "Level 2/5", "Power: 14.0",
            "Homing range: 153.6, steering: 30%", "Cost: 3 TNT")));
        // Setting slot 0 directly swaps the input without clicks, so the panel text updates from
        // the slot contents alone.
        menu.slots.get(0).set(arrow(DRILL_ARROW, 5, 1));
        assertTrue(drawn().containsAll(List.of("Level 5/5", "Power: 24.0", "Drill depth: 17", "Max level")));
        menu.slots.get(0).set(new ItemStack(ANTIMATTER_ARROW));
        List<String> texts = drawn();
        assertTrue(texts.contains("Antimatter arrows can't be upgraded"));
        assertFalse(texts.stream().anyMatch(t -> t.startsWith("Level")));
    }

    @Test
    void onlyMainHandOnFletchingTableOpensMenu() {
        host = Host.start();
        host.level().setBlockAndUpdate(TABLE, Blocks.FLETCHING_TABLE.defaultBlockState());
        // Both off-hand use and use of the block below the table pass without opening a menu.
        assertEquals(InteractionResult.PASS, host.useBlock(TABLE, InteractionHand.OFF_HAND));
        assertEquals(InteractionResult.PASS, host.useBlock(TABLE.below(), InteractionHand.MAIN_HAND));
        assertNull(host.player().containerMenu);
    }

    @Test
    void costIsLevelPlusOneAndResultNeedsIt() {
        for (int level = 0; level < 5; level++) {
            int cost = level + 1;
            // Hotbar holds the arrow, a TNT stack one short of the cost, and a single TNT. At
            // level 0 the short stack has count 0 and is empty, so that quick move moves nothing.
            open(arrow(CLUSTER_EXPLOSIVE_ARROW, level, 1), new ItemStack(Items.TNT, cost - 1), new ItemStack(Items.TNT));
            click(30, ClickType.QUICK_MOVE);
            click(31, ClickType.QUICK_MOVE);
            // One TNT short, the result slot stays empty. Adding the last TNT from slot 32 makes
            // exactly the cost, so taking the result empties the TNT slot.
            assertTrue(menu.slots.get(2).getItem().isEmpty(), "level " + level);
            click(32, ClickType.QUICK_MOVE);
            assertEquals(level + 1, ArrowUpgradeData.getLevel(menu.slots.get(2).getItem()));
            click(2, ClickType.PICKUP);
            assertTrue(menu.slots.get(1).getItem().isEmpty());
        }
    }

    @Test
    void maxLevelAndAntimatterArrowsAreRefused() {
        open(arrow(LAVA_ARROW, 5, 1), new ItemStack(ANTIMATTER_ARROW));
        // Picks the level-5 arrow onto the cursor and tries to drop it into the arrow slot. It
        // stays carried, and the antimatter arrow's quick move is refused too.
        click(30, ClickType.PICKUP);
        click(0, ClickType.PICKUP);
        click(31, ClickType.QUICK_MOVE);
        assertTrue(menu.getArrowStack().isEmpty());
        assertEquals(5, ArrowUpgradeData.getLevel(menu.getCarried()));
        assertEquals(1, count(ANTIMATTER_ARROW, 0));
    }

    @Test
    void resultRefusesPickupInputsCannotPay() {
        // Two level-3 arrows cost 4 TNT each. Shrinking the TNT to 3 after the preview appears
        // must block both pickup and quick move on the result.
        open(arrow(TIMED_EXPLOSIVE_ARROW, 3, 2), new ItemStack(Items.TNT, 4));
        click(30, ClickType.QUICK_MOVE);
        click(31, ClickType.QUICK_MOVE);
        menu.slots.get(1).getItem().shrink(1);
        click(2, ClickType.PICKUP);
        click(2, ClickType.QUICK_MOVE);
        assertTrue(menu.getCarried().isEmpty());
        assertEquals(2, menu.getArrowStack().getCount());
        assertEquals(0, count(TIMED_EXPLOSIVE_ARROW, 4));
    }

    @Test
    void closingReturnsOnlyTheInputs() {
        // The preview exists when the menu closes, yet only the two level-0 arrows and 5 TNT come
        // back.
        open(new ItemStack(IMPLOSION_ARROW, 2), new ItemStack(Items.TNT, 5));
        click(30, ClickType.QUICK_MOVE);
        click(31, ClickType.QUICK_MOVE);
        assertFalse(menu.slots.get(2).getItem().isEmpty());
        host.player().closeContainer();
        assertEquals(2, count(IMPLOSION_ARROW, 0));
        assertEquals(0, count(IMPLOSION_ARROW, 1));
        assertEquals(5, count(Items.TNT, 0));
    }
}
