/*
 * Suspend lambda that turns a WorkoutsResponse into one flat list of ExerciseHistoryRow items for
 * display. Items are grouped by name in the order names first appear, and each group opens with a
 * TitleItem. For each item it adds optional date, instructions and results rows, then a navigation
 * row and a separator. The date comes from the workout whose id matches the item's workoutId. The
 * whole list is built in one step, without suspending.
 */
package app.workouts;

import co.mellalin.workouts.data.WorkoutDto;
import co.mellalin.workouts.data.WorkoutItemDto;
import co.mellalin.workouts.data.WorkoutsResponse;

import kotlin.Unit;

import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import app.util.ViewUtils;

import kotlin.ResultKt;
import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class WorkoutListBuilder extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super List<? extends ExerciseHistoryRow>>, Object> {
    public final WorkoutsViewModel mapper;
    public final WorkoutsResponse response;

    public WorkoutListBuilder(WorkoutsResponse workoutsResponse, WorkoutsViewModel workoutsViewModel, Continuation continuation) {
        // Arity 2 matches the two Function2 arguments, the scope and the continuation.
        super(2, continuation);
        this.response = workoutsResponse;
        this.mapper = workoutsViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Copies the captured response and view model into a new instance, so each invoke runs on
        // fresh lambda state.
        return new WorkoutListBuilder(this.response, this.mapper, continuation);
    }

    @Override
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super List<? extends ExerciseHistoryRow>> continuation) {
        return ((WorkoutListBuilder) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows right away if the lambda was resumed with a failure, before any list is built.
        ResultKt.throwOnFailure(obj);
        ArrayList arrayList = new ArrayList();
        WorkoutsResponse workoutsResponse = this.response;
        Iterable workoutItems = workoutsResponse.getWorkoutItems();
        // Group the items by name, keeping the order in which names first appear
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        Iterator it = workoutItems.iterator();
        while (it.hasNext()) {
            Object next = it.next();
            // The name is the grouping key, so items with equal names join one group no matter how
            // far apart they are. A null name is also a valid key and produces a TitleItem holding
            // null.
            String str = ((WorkoutItemDto) next).getName();
            Object obj2 = linkedHashMap.get(str);
            if (obj2 == null) {
                obj2 = new ArrayList();
                linkedHashMap.put(str, obj2);
            }
            ((List) obj2).add(next);
        }
        Iterator it2 = linkedHashMap.entrySet().iterator();
        while (it2.hasNext()) {
            Map.Entry entry = (Map.Entry) it2.next();
            String str2 = (String) entry.getKey();
            List<WorkoutItemDto> list = (List) entry.getValue();
            arrayList.add(new TitleItem(str2));
            for (WorkoutItemDto workoutItemDto : list) {
                // For each item, the workouts list is searched from the start for the first
                // workout with a matching id, so the cost grows with items times workouts.
                Iterator it3 = ((Iterable) workoutsResponse.getWorkouts()).iterator();
                while (true) {
                    if (!it3.hasNext()) {
                        // When no workout matches, obj stays null and the date row is skipped.
                        obj = null;
                        break;
                    }
                    obj = it3.next();
                    if (((WorkoutDto) obj).getId() == workoutItemDto.getWorkoutId()) {
                        break;
                    }
                }
                WorkoutDto workoutDto = (WorkoutDto) obj;
                DateItem dateItem = null;
                // A matching workout with a null due value also skips the date row.
                String str3 = workoutDto != null ? workoutDto.getDue() : null;
                if (str3 != null) {
                    dateItem = new DateItem(str3);
                }
                if (dateItem != null) {
                    arrayList.add(dateItem);
                }
                String str4 = workoutItemDto.getInfo();
                // Null or blank info produces no instructions row.
                String str5 = (str4 == null || StringsKt.isBlank(str4)) ? null : str4;
                InstructionsItem instructionsItem = str5 != null ? new InstructionsItem(workoutItemDto.getId(), str5) : null;
                if (instructionsItem != null) {
                    arrayList.add(instructionsItem);
                }
                // Blank result text with at least one source still produces a results row, which
                // carries the text unchanged.
                String str6 = workoutItemDto.getResult();
                List list2 = ViewUtils.sourcesOf(workoutItemDto);
                // Results are shown unless there is neither result text nor any source
                ResultsItem resultsItem = ((str6 == null || StringsKt.isBlank(str6)) && list2.isEmpty()) ? null : new ResultsItem(workoutItemDto.getId(), str6, list2, workoutItemDto);
                if (resultsItem != null) {
                    arrayList.add(resultsItem);
                }
                // The navigation row and the separator are added for every item, even when none of
                // the optional rows were.
                arrayList.add(new ExerciseHistoryWorkoutNavRow(workoutItemDto.getWorkoutId()));
                arrayList.add(WorkoutSeparator.INSTANCE);
            }
        }
        // For example, two items named Squat and one named Row give Title(Squat), the rows for
        // both Squat items, then Title(Row) and its rows.
        return arrayList;
    }
}
