// Stand-in for Minecraft's ClientPacketListener: the client's connection handle.
package net.minecraft.client.multiplayer;

public class ClientPacketListener {}
