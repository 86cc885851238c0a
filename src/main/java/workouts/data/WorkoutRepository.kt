package workouts.data

import api.service.CoachApi
import app.result.Outcome
import app.result.Success
import util.toOutcome

class WorkoutRepository( val api: CoachApi) {

     suspend fun fetchWorkouts(workoutId: Long): Outcome<Unit>{
        val response = api.deleteWorkout(workoutId)
        val code = response.code()
        // 2xx succeeds directly; other codes are mapped by the error mapper
        if (code in 200..299) {
            return Success(Unit)
        }
        // For codes outside 200..299, ErrorMapper gets the status code to map the failure.
        return response.toOutcome(ErrorMapper(code))
    }

     /**
      * page and queryData are passed to the API unchanged. TrainerClientsMapper maps the response.
      */
     suspend fun fetchWorkoutDetails(page:Int,queryData:Map<String,Any>): Outcome<Unit>{
        return api.fetchTrainerClients(page,queryData).toOutcome(TrainerClientsMapper())
    }
}
