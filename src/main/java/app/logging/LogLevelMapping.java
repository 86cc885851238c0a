/*
 * Empty abstract base type with no fields or methods to inherit.
 */
package app.logging;

public abstract class LogLevelMapping {

}
