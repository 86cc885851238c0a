/*
 * Final subclass of Element with public mutable fields that any holder can change.
 */
package app.model;

public final class Tile extends Element {	
	
	/**
	 * Starts at -1, unlike the other fields, which keep Java's zero default.
	 */
	public int slot = -1;
	
	public long timestamp;
	
	public int rows;
	
	public float originX;
	public float originY;
	public float scale;
	
}
