/*
 * Replaces the repository's cached logs with a fetched response. It first empties the cache, then
 * caches each log in the response, and passes the input through unchanged as a Success.
 */
package nutrition

import co.mellalin.nutrition.data.DailyNutritionLogResponse
import app.result.Outcome
import app.result.Success

class DailyNutritionFetchLambda(private val service: DailyNutritionLogRepository) :
    suspend (DailyNutritionLogResponse) -> Outcome<DailyNutritionLogResponse> {

    override suspend fun invoke(input: DailyNutritionLogResponse): Outcome<DailyNutritionLogResponse> {
        // Clear the cache before caching the fetched logs
        service.cache.clear()

        // When the log list is null, the cache is left empty.
        input.dailyNutritionLog?.let { logs ->
            logs.forEach { log ->
                service.cacheLog(log)
            }
        }

        return Success(input)
    }
}
