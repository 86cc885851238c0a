package app.model;

import app.function.NoArgFunction;

public abstract class Element {

	/**
	 * Starts as null until assigned; subclasses such as Tile inherit it.
	 */
	public NoArgFunction parent;
	
}
