/*
 * Empty subclass of BaseComponent that adds no fields or methods.
 */
package app.ui.carousel;

import base.BaseComponent;

public final class CarouselSnapshot extends BaseComponent
{
}
