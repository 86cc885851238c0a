/*
 * Keeps the state of a suspended ProfileViewModel.loadProfile call, with the owner field saved
 * across the suspension. invokeSuspend stores the awaited result, marks the label as resumed,
 * calls loadProfile again with this object as its continuation and returns whatever that call
 * returns.
 */
package app.auth.repository;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoadProfileContinuation extends ContinuationImpl {
    public ProfileViewModel owner;
    public Object result;
    public int label;
    public final ProfileViewModel viewModel;

    public LoadProfileContinuation(ProfileViewModel viewModel, Continuation completion) {
        this.viewModel = viewModel;
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sign bit tells the suspend function that it is being resumed.
        this.label |= 0x80000000;
        return this.viewModel.loadProfile(this);
    }
}
