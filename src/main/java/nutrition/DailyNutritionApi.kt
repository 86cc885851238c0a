/*
 * Declares Retrofit suspend endpoints to fetch a client's daily nutrition logs and nutrition plan,
 * and to post a log update. Each call returns the raw Retrofit Response, so callers must check the
 * status and body themselves.
 */
package nutrition

import co.mellalin.nutrition.data.DailyNutritionLogResponse
import co.mellalin.nutrition.data.DailyNutritionLogUpdateRequestResponse
import co.mellalin.nutrition.data.NutritionPlanResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface DailyNutritionApi {

    @GET("clients/{client_id}/daily_nutrition_logs")
    suspend fun getDailyNutritionLogs(@Path("client_id") clientId: Long): Response<DailyNutritionLogResponse>

    /**
     * The same type serves as both the request body and the parsed response.
     */
    @POST("daily_nutrition_logs")
    suspend fun updateDailyNutritionLog(@Body nutritionLog: DailyNutritionLogUpdateRequestResponse): Response<DailyNutritionLogUpdateRequestResponse>

    @GET("clients/{client_id}/nutrition_plan")
    suspend fun getNutritionPlan(@Path("client_id") clientId: Long): Response<NutritionPlanResponse>

}
