package org.bukkit.util;

/**
 * Stand-in for the server API's Vector: a mutable x, y, z triple.
 */
public class Vector implements Cloneable {

	private double x, y, z;

	public Vector(double x, double y, double z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public double getX() {
		return x;
	}

	public double getY() {
		return y;
	}

	public double getZ() {
		return z;
	}

	/**
	 * Scales this vector in place and returns it.
	 */
	public Vector multiply(double m) {
		x *= m;
		y *= m;
		z *= m;
		return this;
	}
}
