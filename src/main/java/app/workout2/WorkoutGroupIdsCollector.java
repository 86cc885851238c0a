/*
 * Sets up two x0_2 sources on a WorkoutViewModel through workoutApi.transformUploads. One is built
 * from the workout's group ids and passed itemIdsObserver; the other is built from a
 * DispatchingLambda and passed commentUploadsObserver. They are stored as userSource and
 * clientSource. invokeSuspend returns z_2.a at its end, so all the work happens in one call.
 */
package app.workout2;

import androidx.lifecycle.x0_2;
import app.coach.DispatchingLambda;
import app.common.ListDispatchingLambda;
import app.upload.UploadQueue;
import bi.i_2;
import co.mellalin.workouts.data.WorkoutItemGroupId;
import dn.z_2;
import en.w_2;
import gq.a0_2;
import hn.d_2;
import app.coroutine2.a_2;
import java.util.ArrayList;
import jn.h_2;
import qn.n_2;

public final class WorkoutGroupIdsCollector extends h_2 implements n_2 {
    public final WorkoutViewModel outer;

    public WorkoutGroupIdsCollector(WorkoutViewModel workoutViewModel, d_2 continuation) {
        super(2, continuation);
        outer = workoutViewModel;
    }

    @Override
    public final d_2 create(Object value, d_2 continuation) {
        return new WorkoutGroupIdsCollector(outer, continuation);
    }

    @Override
    public final Object invoke(Object value, Object value2) {
        // Builds a fresh collector, runs it, and returns z_2.a whatever invokeSuspend yields.
        WorkoutGroupIdsCollector collector = (WorkoutGroupIdsCollector) create((a0_2) value, (d_2) value2);
        z_2 unit = z_2.a;
        collector.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        a_2 suspended = a_2.COROUTINE_SUSPENDED;
        i_2.A0(result);
        WorkoutViewModel viewModel = this.outer;
        UploadQueue workoutApi = viewModel.workoutApi;
        Iterable groupIds = (Iterable) viewModel.getWorkoutWrapper().workout.workoutGroupIds;
        // Each id becomes a WorkoutItemGroupId with that id as its first argument, in order: ids 5
        // and 9 give two objects, for 5 then 9.
        ArrayList ids = new ArrayList<>(w_2.Y1(groupIds, 10));
        // Elements are read as Number, so any other element type throws ClassCastException here.
        for (Number number : (Iterable<Number>) groupIds) {
            long longValue = number.longValue();
            ids.add(new WorkoutItemGroupId(longValue, null, null, 6, null));
        }
        x0_2 userSource = workoutApi.transformUploads(new ListDispatchingLambda(10, ids));
        // Each source gets its observer through f before it is stored on the view model.
        userSource.f(viewModel.itemIdsObserver);
        viewModel.userSource = userSource;
        DispatchingLambda lambda = new DispatchingLambda(viewModel, 28);
        x0_2 clientSource = viewModel.workoutApi.transformUploads(lambda);
        clientSource.f(viewModel.commentUploadsObserver);
        viewModel.clientSource = clientSource;
        return z_2.a;
    }
}
