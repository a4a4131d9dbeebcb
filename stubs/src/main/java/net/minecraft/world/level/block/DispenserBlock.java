// Stand-in for Minecraft's DispenserBlock: items registered as projectiles are fired out of its front face.
package net.minecraft.world.level.block;

import java.util.HashSet;
import java.util.Set;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.ArrowItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

public class DispenserBlock extends Block {
    private static final Set<Item> PROJECTILES = new HashSet<>();

    DispenserBlock() { super("dispenser", true, 3.5F); }

    public static void registerProjectileBehavior(Item item) { PROJECTILES.add(item); }

    public static boolean dispense(ServerLevel level, BlockPos pos, Direction facing, ItemStack stack) {
        // An item that is not registered or is not an ArrowItem makes this return false and stays
        // put, unlike Minecraft, which ejects any other item as a dropped item.
        if (stack.isEmpty() || !PROJECTILES.contains(stack.getItem()) || !(stack.getItem() instanceof ArrowItem item)) return false;
        Vec3 at = Vec3.atCenterOf(pos).add(facing.getStepX() * 0.7, facing.getStepY() * 0.7, facing.getStepZ() * 0.7);
        Projectile projectile = item.asProjectile(level, at, stack, facing);
        projectile.shoot(facing.getStepX(), facing.getStepY() + 0.1F, facing.getStepZ(), 1.1F, 6.0F);
        level.addFreshEntity(projectile);
        stack.shrink(1);
        return true;
    }
}
