package nutrition

import app.auth.SessionProvider
import app.nutrition2.NutritionLogUpdate
import app.view.handleResponse
import co.mellalin.nutrition.data.DailyNutritionLogDto
import co.mellalin.nutrition.data.DailyNutritionLogUpdateRequestResponse
import co.mellalin.upload.AttachmentDto
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class DailyNutritionLogRepository(private val api: DailyNutritionApi,private val networkInfo: SessionProvider) {

    // Guards access to the cache
    private val lock = Mutex()
    // Serialises remote log requests
    private val writeLock = Mutex()

    private val cache = mutableMapOf<String, DailyNutritionLogDto>()

    suspend fun loadLogs(): ViewState<List<DailyNutritionLogDto>> {
        // With no signed-in user the request still goes out, with id -1.
        val userId = networkInfo.currentUser?.userId ?: -1L
        return api.getNutritionPlan(userId).handleResponse {
            val nutritionPlans = it.nutritionPlans
            // A null plan list makes the safe call yield null, which is not false, so null and
            // empty both give an empty list; otherwise only the first plan's logs are used.
            if (nutritionPlans?.isNullOrEmpty() != false) {
                emptyList()
            } else {
                nutritionPlans.first().dailyLogs ?: emptyList()
            }
        }
    }

    suspend fun refreshLogs(): ViewState<List<DailyNutritionLogDto>> {
        return writeLock.withLock {
            val userId = networkInfo.currentUser?.userId ?: -1L
            api.getDailyNutritionLogs(userId).handleResponse {
                it.nutritionLogs ?: emptyList()
            }
        }
    }

    suspend fun updateMeasurements(dailyNutritionLog: DailyNutritionLogDto,nutritionLogUpdates: NutritionLogUpdate): ViewState<UpdateLogSave> {
        return writeLock.withLock {
            // writeLock is held here and resolveCachedLog takes lock, so the order is always
            // writeLock then lock; taking writeLock while holding lock could deadlock.
            val log = resolveCachedLog(dailyNutritionLog)
            val updatedLog = log.copy(
                notes = nutritionLogUpdates.note,
                actualCalories = nutritionLogUpdates.caloriesActual,
                actualProtein = nutritionLogUpdates.proteinActual,
                actualCarbs = nutritionLogUpdates.carbsActual,
                actualFat = nutritionLogUpdates.fatActual,
                actualFiber = nutritionLogUpdates.fiberActual
            )
            // The cache is not updated on success; only cacheLog changes it, so callers must cache
            // the returned log for later edits to build on it.
            api.updateDailyNutritionLog(DailyNutritionLogUpdateRequestResponse(updatedLog)).handleResponse {
                UpdateLogSave(
                    status = it.status ?: "",
                    nutritionLog = updatedLog
                )
            }
        }
    }

    suspend fun addAttachments(
        dailyNutritionLog: DailyNutritionLogDto,
        attachments: Array<AttachmentDto>,
    ): ViewState<UpdateLogPersist> {
        return writeLock.withLock {
            val log = resolveCachedLog(dailyNutritionLog)
            // Existing attachments come first and new ones follow; duplicates are kept.
            val updatedAttachments = buildList {
                addAll(log.attachments)
                addAll(attachments)
            }
            val updatedLog = log.copy(
                attachments = updatedAttachments
            )
            api.updateDailyNutritionLog(DailyNutritionLogUpdateRequestResponse(updatedLog)).handleResponse {
                UpdateLogPersist(
                    status = it.status ?: "",
                    nutritionLog = updatedLog
                )
            }
        }
    }

    suspend fun cacheLog(dto: DailyNutritionLogDto) {
        lock.withLock {
            // Logs with a null or blank id are never cached; a repeated id replaces the earlier
            // entry.
            dto.id?.takeIf { it.isNotBlank() }?.let { id ->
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
        return lock.withLock {
            val id = log.id?.takeIf { it.isNotBlank() }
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
    ): ViewState<UpdateLogPersist> {
        return writeLock.withLock {
            val log = resolveCachedLog(dailyNutritionLog)
            // Matching is by URL only, so every attachment sharing that URL is removed, and a null
            // URL removes all attachments without one.
            val updatedAttachments = log.attachments.filter { it.attachmentUrl != attachmentDto.attachmentUrl }
            val updatedLog = log.copy(
                attachments = updatedAttachments
            )
            api.updateDailyNutritionLog(DailyNutritionLogUpdateRequestResponse(updatedLog)).handleResponse {
                UpdateLogPersist(
                    status = it.status ?: "",
                    nutritionLog = updatedLog
                )
            }
        }
    }
}
