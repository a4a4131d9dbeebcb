/*
 * Registers the /meteorstorm command tree each time the server builds its command dispatcher. The
 * start branch reads an intensity that the argument parser limits to 1..10, hands it to
 * MeteorStormManager and reports success. The stop branch asks MeteorStormManager to stop and
 * reports a failure when no storm was stopped. Both branches sit behind the permission check, so
 * sources below level 2 can neither see nor run them. Brigadier results are 1 for success and 0
 * for failure.
 */
package com.example.template.command;

import com.mojang.brigadier.arguments.IntegerArgumentType;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;

/**
 * The /meteorstorm command: "start <intensity>" (1 to 10) and "stop", for operators only.
 */
public final class MeteorStormCommand {
    /**
     * Level 2 is the usual level for operator commands such as /gamemode.
     */
    private static final int REQUIRED_PERMISSION_LEVEL = 2;

    /**
     * Holds only static members, so it is never instantiated.
     */
    private MeteorStormCommand() {
    }

    public static void register() {
        // An intensity such as 0 or 11 is rejected by IntegerArgumentType before start runs, so
        // start always receives a value from 1 to 10.
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> dispatcher.register(
            Commands.literal("meteorstorm")
                .requires(source -> source.hasPermission(REQUIRED_PERMISSION_LEVEL))
                .then(Commands.literal("start")
                    .then(Commands.argument("intensity", IntegerArgumentType.integer(1, 10))
                        .executes(context -> start(
                            context.getSource(),
                            IntegerArgumentType.getInteger(context, "intensity")
                        ))))
                .then(Commands.literal("stop")
                    .executes(context -> stop(context.getSource())))
        ));
    }

    private static int start(final CommandSourceStack source, final int intensity) {
        // A running storm is replaced by the new one.
        MeteorStormManager.start(source.getServer(), intensity);
        // The supplier builds the message lazily, and the true flag also broadcasts it to other
        // operators, as vanilla admin commands do.
        source.sendSuccess(() -> Component.translatable("commands.template_mod.meteorstorm.start", intensity), true);
        return 1;
    }

    private static int stop(final CommandSourceStack source) {
        // A false result from stop means nothing was stopped, so the command reports failure and
        // returns 0 instead of 1.
        if (!MeteorStormManager.stop()) {
            source.sendFailure(Component.translatable("commands.template_mod.meteorstorm.not_running"));
            return 0;
        }
        source.sendSuccess(() -> Component.translatable("commands.template_mod.meteorstorm.stop"), true);
        return 1;
    }
}
