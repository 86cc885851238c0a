/*
 * Suspension frame for CountriesViewModel.loadCountries that holds the view model, one saved
 * CountriesViewModel slot, the resume result and the label.
 */
package app.coroutine;

import coroutines.Continuation;

import coroutines.impl.ContinuationImpl;

public final class StepContinuation extends ContinuationImpl {
    public CountriesViewModel L$0;
    public final CountriesViewModel owner;
    public Object result;
    public int label;

    public StepContinuation(CountriesViewModel countriesViewModel, Continuation continuation) {
        super(continuation);
        this.owner = countriesViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // OR-ing Integer.MIN_VALUE sets the sign bit, so a label of 1 becomes -2147483647 before
        // loadCountries is re-entered with this same frame.
        this.label |= Integer.MIN_VALUE;
        return CountriesViewModel.loadCountries(this.owner, this);
    }
}
