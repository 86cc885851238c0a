/*
 * Acts as a two-parameter suspend lambda bound at construction to one WorkoutRemoteDataSource and
 * one request object. invoke clones it with the incoming response through create, then runs the
 * body once with no suspension point. The body works on the repository's itemList, itemsSource and
 * workoutStore, so its effects land on state held by that repository rather than on this object.
 */
package app.lannotia;

import app.attachments.PreferenceListStore;
import app.dispatch2.BranchLambda;
import app.result.Success;
import co.mellalin.workouts.data.SingleLannoTiaRequestResponse;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Given a SingleLannoTiaRequestResponse, updates the stored items and removes the comment's
 * workout from workoutStore, then returns the response as Success.
 */
public final class SaveLannoTiaAction extends SuspendLambda implements Function2 {
    public final SingleLannoTiaRequestResponse request;
    public final WorkoutRemoteDataSource repository;
    /**
     * Set only by create. This is the value returned in Success, and it is separate from the
     * request field even though both have the same type.
     */
    public Object response;

    public SaveLannoTiaAction(WorkoutRemoteDataSource workoutRemoteDataSource, SingleLannoTiaRequestResponse singleLannoTiaRequestResponse, Continuation continuation) {
        super(2, continuation);
        this.repository = workoutRemoteDataSource;
        this.request = singleLannoTiaRequestResponse;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // The copy keeps the same repository and request, so every invocation acts on the same
        // shared objects.
        SaveLannoTiaAction saveLannoTiaAction = new SaveLannoTiaAction(this.repository, this.request, continuation);
        saveLannoTiaAction.response = obj;
        return saveLannoTiaAction;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // A non-matching argument type fails the cast with ClassCastException before any state is
        // touched.
        return ((SaveLannoTiaAction) create((SingleLannoTiaRequestResponse) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        SingleLannoTiaRequestResponse singleLannoTiaRequestResponse = (SingleLannoTiaRequestResponse) this.response;
        WorkoutRemoteDataSource workoutRemoteDataSource = this.repository;
        // This call receives itemList and runs before the list is saved below, so the save writes
        // the list as this call leaves it.
        en.y_2.i2(workoutRemoteDataSource.itemList, new BranchLambda(this.request, 26));

        ((PreferenceListStore) workoutRemoteDataSource.itemsSource).saveItems(workoutRemoteDataSource.itemList);
        // The workout id comes from the bound request, not from the response argument. A null
        // comment on the request would throw here, after the items were already saved.
        workoutRemoteDataSource.workoutStore.deleteWorkout(this.request.comment.workoutId);
        // Returns the argument given to invoke, not the request held in the field.
        return new Success(singleLannoTiaRequestResponse);
    }
}
