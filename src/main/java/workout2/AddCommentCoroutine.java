/*
 * Runs after a comment has been posted and receives the server's SingleCommentRequestResponse. It
 * removes every entry in the repository's shared exerciseIds list whose id matches the posted
 * comment, saves the trimmed list through the PreferenceListStore held in workoutSource, releases
 * that id from localStore, and returns the response wrapped in Success. create puts the response
 * on a fresh instance, and invoke runs the body at once without suspending.
 */
package workout2;

import app.attachments.PreferenceListStore;
import app.result.Success;
import co.mellalin.workouts.data.CommentDto;
import co.mellalin.workouts.data.SingleCommentRequestResponse;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import java.util.ArrayList;

public final class AddCommentCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final CommentDto comment;
    /**
     * Set only by create, from invoke's first argument; read as a SingleCommentRequestResponse in
     * invokeSuspend.
     */
    public Object response;
    public final WorkoutRepository repository;

    public AddCommentCoroutine(WorkoutRepository workoutRepository, CommentDto commentDto, Continuation continuation) {
        super(2, continuation);
        this.repository = workoutRepository;
        this.comment = commentDto;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        AddCommentCoroutine addCommentCoroutine = new AddCommentCoroutine(this.repository, this.comment, (Continuation) continuation);
        addCommentCoroutine.response = obj;
        return addCommentCoroutine;
    }

    @Override
    public final Object invoke(Object obj, Object completion) {
        // Any first argument that is not a SingleCommentRequestResponse makes this cast throw
        // ClassCastException.
        return ((AddCommentCoroutine) create((SingleCommentRequestResponse) obj, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows only for a failure result; invoke passes Unit, so the body always runs on that
        // path.
        ResultKt.throwOnFailure(obj);
        SingleCommentRequestResponse singleCommentRequestResponse = (SingleCommentRequestResponse) this.response;
        WorkoutRepository workoutRepository = this.repository;
        ArrayList arrayList = workoutRepository.exerciseIds;
        CommentDto commentDto = this.comment;
        // Every entry is cast to CommentDto, so the list must hold only CommentDto items. All
        // entries with a matching id are removed, not just the first: ids [3, 7, 3] with a posted
        // id of 3 leave [7]. If nothing matches, the list is unchanged but is still saved below.
        CollectionsKt.removeAll(arrayList, item -> ((CommentDto) item).getId() == commentDto.getId());
        // Persist the pending list after dropping the posted comment
        PreferenceListStore preferenceListStore = (PreferenceListStore) workoutRepository.workoutSource;
        ArrayList arrayList2 = workoutRepository.exerciseIds;
        preferenceListStore.saveItems(arrayList2);
        // Runs only after the list has been saved. If saveItems throws, the id is not released.
        workoutRepository.localStore.releaseId(commentDto.getId());
        return new Success(singleCommentRequestResponse);
    }
}
