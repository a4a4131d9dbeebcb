/*
 * Arrow item whose SpecialArrowKind decides which custom arrow entity is spawned. createArrow
 * handles shots from a living shooter, and asProjectile handles arrows launched without one, as
 * from a dispenser. Both paths copy one item from the ammo into the new entity. The tooltip
 * appends upgrade lines that ArrowUpgradeData reads from the stack.
 */
package com.example.template.item;

import com.example.template.entity.AntimatterArrowEntity;
import com.example.template.entity.ClusterExplosiveArrowEntity;
import com.example.template.entity.DrillArrowEntity;
import com.example.template.entity.HomingExplosiveArrowEntity;
import com.example.template.entity.ImplosionArrowEntity;
import com.example.template.entity.LavaArrowEntity;
import com.example.template.entity.TimedExplosiveArrowEntity;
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

public class SpecialArrowItem extends ArrowItem {
    /**
     * Fixed at construction. Both switches below list every constant with no default, so a new
     * kind without an entity case fails to compile.
     */
    private final SpecialArrowKind kind;

    public SpecialArrowItem(SpecialArrowKind kind, Properties props) {
        super(props);
        this.kind = kind;
    }

    @Override
    public AbstractArrow createArrow(Level level, ItemStack ammo, LivingEntity shooter, ItemStack shotFrom) {
        // copyWithCount makes a separate one-item stack, so the entity's item does not share the
        // ammo stack's count.
        ItemStack stack = ammo.copyWithCount(1);
        return switch (this.kind) {
            case CLUSTER -> new ClusterExplosiveArrowEntity(level, shooter, stack, shotFrom);
            case TIMED -> new TimedExplosiveArrowEntity(level, shooter, stack, shotFrom);
            case HOMING -> new HomingExplosiveArrowEntity(level, shooter, stack, shotFrom);
            case IMPLOSION -> new ImplosionArrowEntity(level, shooter, stack, shotFrom);
            case LAVA -> new LavaArrowEntity(level, shooter, stack, shotFrom);
            case DRILL -> new DrillArrowEntity(level, shooter, stack, shotFrom);
            case ANTIMATTER -> new AntimatterArrowEntity(level, shooter, stack, shotFrom);
        };
    }

    @Override
    public Projectile asProjectile(Level level, Position position, ItemStack ammo, Direction direction) {
        ItemStack stack = ammo.copyWithCount(1);
        AbstractArrow arrow = switch (this.kind) {
            // The trailing null takes the place of the shotFrom weapon that createArrow passes,
            // because this path has no shooter or weapon.
            case CLUSTER -> new ClusterExplosiveArrowEntity(level, position.x(), position.y(), position.z(), stack, null);
            case TIMED -> new TimedExplosiveArrowEntity(level, position.x(), position.y(), position.z(), stack, null);
            case HOMING -> new HomingExplosiveArrowEntity(level, position.x(), position.y(), position.z(), stack, null);
            case IMPLOSION -> new ImplosionArrowEntity(level, position.x(), position.y(), position.z(), stack, null);
            case LAVA -> new LavaArrowEntity(level, position.x(), position.y(), position.z(), stack, null);
            case DRILL -> new DrillArrowEntity(level, position.x(), position.y(), position.z(), stack, null);
            case ANTIMATTER -> new AntimatterArrowEntity(level, position.x(), position.y(), position.z(), stack, null);
        };
        // Set explicitly so arrows launched this way can be picked up again.
        arrow.pickup = AbstractArrow.Pickup.ALLOWED;
        return arrow;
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
        // Upgrade lines are added after the base item tooltip.
        ArrowUpgradeData.appendTooltip(stack, tooltipAdder);
    }
}
