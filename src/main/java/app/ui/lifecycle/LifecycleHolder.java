/*
 * Base component with empty onEnter and onExit hooks for subclasses to override; it passes 0 to
 * BaseComponent.
 */
package app.ui.lifecycle;

import base.BaseComponent;

public abstract class LifecycleHolder extends BaseComponent
{

    public void onExit()
    {

    }

    public void onEnter()
    {

    }

    protected LifecycleHolder()
    {
        super(0);
    }
}
