package com.example.template.item;

import com.example.template.entity.ExplosiveArrowEntity;
import com.example.template.upgrade.ArrowUpgradeData;

import java.util.function.Consumer;

import net.minecraft.core.Direction;
import net.minecraft.core.Position;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.entity.projectile.arrow.AbstractArrow;
import net.minecraft.world.item.ArrowItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.level.Level;

/**
 * The explosive arrow item. The strong and ultimate arrow items extend it and only swap the two
 * factory methods, so the bow, dispenser and tooltip handling lives here once.
 */
public class ExplosiveArrowItem extends ArrowItem {
    public ExplosiveArrowItem(Properties properties) {
        super(properties);
    }

    @Override
    public AbstractArrow createArrow(Level level, ItemStack ammo, LivingEntity shooter, ItemStack shotFrom) {
        // Only one item goes into the arrow, so picking the arrow up returns one item, not the
        // whole ammo stack.
        return this.newArrow(level, shooter, ammo.copyWithCount(1), shotFrom);
    }

    /**
     * Dispenser path. There is no shooter and no launching item, so the last argument is null.
     */
    @Override
    public Projectile asProjectile(Level level, Position position, ItemStack ammo, Direction direction) {
        AbstractArrow arrow = this.newArrow(level, position.x(), position.y(), position.z(), ammo.copyWithCount(1));
        // Lets arrows fired from a dispenser be collected, just like arrows fired by a player.
        arrow.pickup = AbstractArrow.Pickup.ALLOWED;
        return arrow;
    }

    protected AbstractArrow newArrow(Level level, LivingEntity shooter, ItemStack stack, ItemStack shotFrom) {
        return new ExplosiveArrowEntity(level, shooter, stack, shotFrom);
    }

    protected AbstractArrow newArrow(Level level, double x, double y, double z, ItemStack stack) {
        return new ExplosiveArrowEntity(level, x, y, z, stack, null);
    }

    @Override
    public void appendHoverText(
        ItemStack stack,
        TooltipContext context,
        TooltipDisplay display,
        Consumer<Component> tooltipAdder,
        TooltipFlag type
    ) {
        super.appendHoverText(stack, context, display, tooltipAdder, type);
        // Upgrade details stored on the stack are listed after the standard arrow lines.
        ArrowUpgradeData.appendTooltip(stack, tooltipAdder);
    }
}
