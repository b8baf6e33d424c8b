/*
 * Maps highway maneuver action kinds to fixed integer raw values and back. Each constant stores
 * its raw value, a static map indexes the constants by it, and valueOf(int) and its Companion twin
 * look values up in that map.
 */
package com.renrovel.HWSDK;

import androidx.annotation.NonNull;

import java.util.HashMap;
import kotlin.jvm.internal.Intrinsics;

import unnamed.StaticFactory;
import unnamed.KotlinMetadata;

@KotlinMetadata
public enum HighwayManeuverActionType {
	unknown(0),
	enter(1),
	exit(2),
	fork(3),
	merge(4),
	changeLane(5),
	changeRoad(6),
	crossroad(7);

	@NonNull
	private static final HashMap<Integer, HighwayManeuverActionType> values = new HashMap<>();
	private final int rawValue;

	HighwayManeuverActionType(int value) {
		this.rawValue = value;
	}

	public final int getRawValue() {
		return rawValue;
	}

	@StaticFactory
	public static final @NonNull HighwayManeuverActionType valueOf(int rawValue) {
		return Companion.valueOf(rawValue);
	}

	public static final class Companion {

		@StaticFactory
		public final @NonNull HighwayManeuverActionType valueOf(int rawValue) {
			// Example: valueOf(3) finds fork, while a raw value with no constant, such as 8, gets
			// null from the map and checkNotNull throws a NullPointerException.
			Object type = HighwayManeuverActionType.values.get(rawValue);
			Intrinsics.checkNotNull(type);
			return (HighwayManeuverActionType) type;
		}

		private Companion() {
		}
	}

	// Index all constants by their raw value for lookup
	static {
		for (HighwayManeuverActionType item : HighwayManeuverActionType.values()) {
			values.put(item.rawValue, item);
		}
	}

	@NonNull
	public static final Companion Companion = new Companion();
}
