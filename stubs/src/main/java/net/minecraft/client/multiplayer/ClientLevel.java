// Stand-in for Minecraft's ClientLevel: the client's view of the world (a handle only here).
package net.minecraft.client.multiplayer;

public class ClientLevel {}
