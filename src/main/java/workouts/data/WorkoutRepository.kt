package workouts.data

import api.service.CoachApi
import app.network.handleResponse
import app.result.Outcome
import app.result.Success
import co.mellalin.messages.data.network.model.list.CaltaDorResponseModel

class WorkoutRepository( val api: CoachApi) {

     suspend fun fetchWorkouts(workoutId: Long): Outcome<Unit>{
        val response = api.deleteWorkout(workoutId)
        val code = response.code()
        // 2xx succeeds directly; other codes are mapped by the error mapper
        if (code in 200..299) {
            return Success(Unit)
        }
        // For codes outside 200..299, the failure is built from the status code.
        return handleResponse(response) { Success(Unit) }
    }

     /**
      * trainerId and queryData are passed to the API unchanged; the response passes through.
      */
     internal suspend fun fetchWorkoutDetails(trainerId:Int,queryData:Map<String,String>): Outcome<CaltaDorResponseModel>{
        return handleResponse(api.fetchTrainerClients(trainerId,queryData.toMutableMap())) { Success(it) }
    }
}
