// Stand-in for Minecraft's BowItem: draw while used, on release shoot the player's ammo along the view.
package net.minecraft.world.item;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.arrow.AbstractArrow;
import net.minecraft.world.level.Level;

public class BowItem extends Item {
    public BowItem(Properties properties) { super(properties); }

    @Override
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        // With no ammo this fails even in creative mode, whereas Minecraft lets players with
        // infinite materials draw anyway.
        if (player.getProjectile(player.getItemInHand(hand)).isEmpty()) return InteractionResult.FAIL;
        player.startUsingItem(hand);
        return InteractionResult.SUCCESS;
    }

    @Override
    public int getUseDuration(ItemStack stack, LivingEntity entity) { return 72000; }

    @Override
    public boolean releaseUsing(ItemStack bow, Level level, LivingEntity entity, int timeLeft) {
        if (!(entity instanceof Player player)) return false;
        ItemStack ammo = player.getProjectile(bow);
        if (ammo.isEmpty()) return false;
        // Power grows linearly here (10 ticks give 0.5), whereas Minecraft's (f*f + 2f)/3 curve
        // gives about 0.42.
        float power = Math.min(1.0F, (getUseDuration(bow, entity) - timeLeft) / 20.0F);
        if (power < 0.1F) return false;
        ArrowItem arrowItem = ammo.getItem() instanceof ArrowItem a ? a : (ArrowItem) Items.ARROW;
        AbstractArrow arrow = arrowItem.createArrow(level, ammo, player, bow);
        arrow.shootFromRotation(player, player.getXRot(), player.getYRot(), 0.0F, power * 3.0F, 0.0F);
        level.addFreshEntity(arrow);
        if (!player.isCreative()) ammo.shrink(1);
        return true;
    }
}
