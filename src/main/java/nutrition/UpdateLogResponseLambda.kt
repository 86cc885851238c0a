/*
 * Caches the log from an update response through the repository, then returns that response
 * unchanged as a Success. When the response carries no log, nothing is cached, and a Failure is
 * never returned.
 */
package nutrition

import co.mellalin.nutrition.data.DailyNutritionLogUpdateRequestResponse
import app.result.Outcome
import app.result.Success

class UpdateLogResponseLambda(private val service: DailyNutritionLogRepository) :
    suspend (DailyNutritionLogUpdateRequestResponse) -> Outcome<DailyNutritionLogUpdateRequestResponse> {

    override suspend fun invoke(input: DailyNutritionLogUpdateRequestResponse): Outcome<DailyNutritionLogUpdateRequestResponse> {
        // Cache the log returned in the response, if any
        input.dailyNutritionLog?.let { dailyNutritionLogDto ->
            service.cacheLog(dailyNutritionLogDto)
        }

        return Success(input)
    }
}
