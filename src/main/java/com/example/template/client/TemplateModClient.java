/*
 * Client entry point that wires the mod's visuals and network state. A server packet updates
 * MeteorStormClientState, and leaving a server resets it. The fletching menu type is bound to its
 * screen. Every arrow, bomblet and meteor entity is drawn as a flat item sprite, and the summoned
 * guard reuses the wither skeleton renderer.
 */
package com.example.template.client;

import com.example.template.network.MeteorStormStatePayload;
import com.example.template.registry.ModEntities;
import com.example.template.registry.ModMenus;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.renderer.entity.ThrownItemRenderer;
import net.minecraft.client.renderer.entity.WitherSkeletonRenderer;

public class TemplateModClient implements ClientModInitializer {

	@Override
	public void onInitializeClient() {
		// execute runs the update on the client thread, so the static storm fields are written
		// where the game loop reads them.
		ClientPlayNetworking.registerGlobalReceiver(
			MeteorStormStatePayload.TYPE,
			(payload, context) -> context.client().execute(() -> MeteorStormClientState.set(payload.active(), payload.intensity()))
		);
		// Without this reset, a storm seen on one server would still show after joining another
		// world.
		ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> MeteorStormClientState.clear());
		// The constructor's (menu, inventory, title) signature matches the screen factory, so a
		// method reference is enough.
		MenuScreens.register(ModMenus.FLETCHING_UPGRADE, FletchingUpgradeScreen::new);
		// Arrows render at normal item scale, and the false flag leaves them lit by their
		// surroundings.
		EntityRendererRegistry.register(ModEntities.EXPLOSIVE_ARROW, context -> new ThrownItemRenderer<>(context, 1.0F, false));
		EntityRendererRegistry.register(ModEntities.STRONG_EXPLOSIVE_ARROW, context -> new ThrownItemRenderer<>(context, 1.0F, false));
		EntityRendererRegistry.register(ModEntities.ULTIMATE_EXPLOSIVE_ARROW, context -> new ThrownItemRenderer<>(context, 1.0F, false));
		EntityRendererRegistry.register(ModEntities.CLUSTER_EXPLOSIVE_ARROW, context -> new ThrownItemRenderer<>(context, 1.0F, false));
		EntityRendererRegistry.register(ModEntities.TIMED_EXPLOSIVE_ARROW, context -> new ThrownItemRenderer<>(context, 1.0F, false));
		EntityRendererRegistry.register(ModEntities.HOMING_EXPLOSIVE_ARROW, context -> new ThrownItemRenderer<>(context, 1.0F, false));
		EntityRendererRegistry.register(ModEntities.IMPLOSION_ARROW, context -> new ThrownItemRenderer<>(context, 1.0F, false));
		EntityRendererRegistry.register(ModEntities.LAVA_ARROW, context -> new ThrownItemRenderer<>(context, 1.0F, false));
		EntityRendererRegistry.register(ModEntities.DRILL_ARROW, context -> new ThrownItemRenderer<>(context, 1.0F, false));
		EntityRendererRegistry.register(ModEntities.ANTIMATTER_ARROW, context -> new ThrownItemRenderer<>(context, 1.0F, false));
		// Bomblets are drawn at about half size and meteors at more than double size, both
		// full-bright so they stand out in darkness.
		EntityRendererRegistry.register(ModEntities.CLUSTER_BOMBLET, context -> new ThrownItemRenderer<>(context, 0.55F, true));
		EntityRendererRegistry.register(ModEntities.METEOR, context -> new ThrownItemRenderer<>(context, 2.25F, true));
		EntityRendererRegistry.register(ModEntities.SUMMONED_WITHER_GUARD, WitherSkeletonRenderer::new);
	}
}
