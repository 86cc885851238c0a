package app.assessment.report;

import viewmodel.BaseViewModel;

/**
 * Routes an uncaught Throwable to its owner; the constructor that was used decides how.
 */
public final class ViewModelHelper extends hn.a_2 implements gq.y_2 {
    // Tells which kind of owner this handler reports to.
    public final int kind;
    public final Object owner;

    public ViewModelHelper(JsonKind jsonKind) {
        super(us.a_2.R);
        this.kind = 0;
        this.owner = jsonKind;
    }

    public ViewModelHelper(ue.n_2 imageLoader) {
        super(us.a_2.R);
        this.kind = 2;
        this.owner = imageLoader;
    }

    public ViewModelHelper(BaseViewModel baseViewModel) {
        super(us.a_2.R);
        this.kind = 1;
        this.owner = baseViewModel;
    }

    @Override
    public final void M(hn.h_2 context, Throwable throwable) {
        // Kind 0 pushes an ErrorState into JsonKind.state, kind 1 calls handleError, and kind 2,
        // the image loader, drops the error.
        switch (this.kind) {
            case 0:
                ((JsonKind) this.owner).state.k(new ErrorState(throwable));
                return;
            case 1:
                ((BaseViewModel) this.owner).handleError(throwable);
                return;
            default:
                return;
        }
    }
}
