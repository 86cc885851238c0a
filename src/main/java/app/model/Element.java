/*
 * Abstract base whose only state is a public, raw-typed Kotlin zero-argument function.
 */
package app.model;

import kotlin.jvm.functions.Function0;

public abstract class Element {

	public Function0 parent;
	
}
