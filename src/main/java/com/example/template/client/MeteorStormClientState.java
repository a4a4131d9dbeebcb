/*
 * Holds the client's copy of the meteor storm state in static fields that network packets set and
 * disconnects reset.
 */
package com.example.template.client;

public final class MeteorStormClientState {
	private static boolean active;
	private static int intensity;

	private MeteorStormClientState() {
	}

	public static boolean isActive() {
		return active;
	}

	public static int intensity() {
		return intensity;
	}

	public static void set(boolean active, int intensity) {
		MeteorStormClientState.active = active;
		// An inactive storm always stores zero intensity.
		MeteorStormClientState.intensity = active ? intensity : 0;
	}

	public static void clear() {
		set(false, 0);
	}
}
