/*
 * Keeps a repository of daily nutrition logs that loads plans and logs from the remote API and
 * sends log edits back, with an in-memory cache keyed by log id. Each edit resolves the cached
 * copy of the log, builds a modified copy and sends it. The response is handed to a lambda built
 * with this repository. Remote log calls run under writeLock, and cache reads and writes take lock
 * inside it, so the locks are always taken in that order.
 */
package nutrition

import app.auth.SessionProvider
import app.nutrition2.NutritionLogUpdate
import app.network.handleResponse
import app.result.Outcome
import app.result.Success
import co.mellalin.nutrition.data.DailyNutritionLogDto
import co.mellalin.nutrition.data.DailyNutritionLogResponse
import co.mellalin.nutrition.data.DailyNutritionLogUpdateRequestResponse
import co.mellalin.nutrition.data.NutritionPlanResponse
import co.mellalin.upload.AttachmentDto
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class DailyNutritionLogRepository(private val api: DailyNutritionApi,private val networkInfo: SessionProvider) {

    // Guards access to the cache
    private val lock = Mutex()
    // Serialises remote log requests
    private val writeLock = Mutex()

    /**
     * Keys are the log id as a string, for example id 42 is stored under "42".
     */
    internal val cache = mutableMapOf<String, DailyNutritionLogDto>()

    suspend fun loadNutritionPlan(): Outcome<NutritionPlanResponse> {
        // With no signed-in user the request goes out with userId -1.
        val userId = networkInfo.currentUser()?.userId ?: -1L
        return handleResponse(api.getNutritionPlan(userId)) { Success(it) }
    }

    suspend fun refreshLogs(): Outcome<DailyNutritionLogResponse> {
        return writeLock.withLock {
            val userId = networkInfo.currentUser()?.userId ?: -1L
            // The fetched logs replace the cached ones.
            handleResponse(api.getDailyNutritionLogs(userId), DailyNutritionFetchLambda(this))
        }
    }

    suspend fun updateMeasurements(dailyNutritionLog: DailyNutritionLogDto,nutritionLogUpdates: NutritionLogUpdate): Outcome<DailyNutritionLogUpdateRequestResponse> {
        return writeLock.withLock {
            // The cached copy wins over the caller's, so fields these six assignments leave alone
            // keep the values from the cache.
            val log = resolveCachedLog(dailyNutritionLog)
            val updatedLog = log.copy(
                notes = nutritionLogUpdates.note,
                actualCalories = nutritionLogUpdates.caloriesActual,
                actualProtein = nutritionLogUpdates.proteinActual,
                actualCarbs = nutritionLogUpdates.carbsActual,
                actualFat = nutritionLogUpdates.fatActual,
                actualFiber = nutritionLogUpdates.fiberActual
            )
            // The log the server returns is cached, for later edits to build on it.
            handleResponse(api.updateDailyNutritionLog(DailyNutritionLogUpdateRequestResponse(updatedLog)), UpdateLogSaveLambda(this))
        }
    }

    suspend fun addAttachments(
        dailyNutritionLog: DailyNutritionLogDto,
        vararg attachments: AttachmentDto,
    ): Outcome<DailyNutritionLogUpdateRequestResponse> {
        return writeLock.withLock {
            val log = resolveCachedLog(dailyNutritionLog)
            // New attachments follow the existing ones in order, and duplicates are kept. For
            // example, existing [a] plus b, a gives [a, b, a].
            val updatedAttachments = buildList {
                addAll(log.attachments)
                addAll(attachments)
            }
            val updatedLog = log.copy(
                attachments = updatedAttachments
            )
            handleResponse(api.updateDailyNutritionLog(DailyNutritionLogUpdateRequestResponse(updatedLog)), UpdateLogPersistLambda(this))
        }
    }

    suspend fun cacheLog(dto: DailyNutritionLogDto) {
        lock.withLock {
            // Logs with no id are never cached; a repeated id replaces the earlier entry.
            dto.id?.toString()?.let { id ->
                cache[id] = dto
            }
        }
    }

    suspend fun getCachedLog(id: String): DailyNutritionLogDto? {
        return lock.withLock {
            cache[id]
        }
    }

    // Prefers the cached copy of the log when one exists for its id
    suspend fun resolveCachedLog(log: DailyNutritionLogDto): DailyNutritionLogDto {
        // Mutex is not reentrant, so a coroutine already holding lock would suspend forever
        // calling this. Callers here hold only writeLock.
        return lock.withLock {
            val id = log.id?.toString()
            if (id != null) {
                cache[id] ?: log
            } else {
                log
            }
        }
    }

    suspend fun removeAttachment(
        dailyNutritionLog: DailyNutritionLogDto,
        attachmentDto: AttachmentDto,
    ): Outcome<DailyNutritionLogUpdateRequestResponse> {
        return writeLock.withLock {
            val log = resolveCachedLog(dailyNutritionLog)
            // Every attachment whose URL matches is dropped. If none matches, the unchanged log is
            // still sent.
            val updatedAttachments = log.attachments.filter { it.attachmentUrl != attachmentDto.attachmentUrl }
            val updatedLog = log.copy(
                attachments = updatedAttachments
            )
            handleResponse(api.updateDailyNutritionLog(DailyNutritionLogUpdateRequestResponse(updatedLog)), UpdateLogResponseLambda(this))
        }
    }
}
