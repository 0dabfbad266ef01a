// Stand-in for the game's serialization Codec: never used to serialise here.
package com.mojang.serialization;

public interface Codec<A> {
	static Codec<Double> doubleRange(double min, double max) {
		return new Codec<>() {};
	}
}
