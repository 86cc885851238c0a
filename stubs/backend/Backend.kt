// A stand-in for the app's backend server, for runs and tests on this machine: it answers the calls of the
// app's Retrofit interfaces from the data in its Store. Serve it with MockWebServer().apply { dispatcher = Backend() }
// and point the app at server.url("/api/").
package stubs.backend

import co.mellalin.account.coach.data.network.model.TrainerRequestModel
import co.mellalin.account.coach.data.network.model.TrainerResponseModel
import co.mellalin.account.coach.data.network.model.TrainerSettingsResponseModel
import co.mellalin.activity.data.network.data.CoachNotificationResponseModel
import co.mellalin.activity.data.network.data.CoachNotificationsResponseModel
import co.mellalin.activity.data.network.data.NotificationCoachResponseModel
import co.mellalin.activity.data.network.data.NotificationPatchRequestModel
import co.mellalin.common.network.MetaResponseModel
import co.mellalin.login.OauthRequestBody
import co.mellalin.login.user.ClientDto
import co.mellalin.login.user.ClientRequest
import co.mellalin.login.user.ImageDto
import co.mellalin.login.user.OAuthTokenResponse
import co.mellalin.login.user.ResetPasswordRequest
import co.mellalin.login.user.TrainerDto
import co.mellalin.login.user.UserDto
import co.mellalin.login.user.UserProfileResponse
import co.mellalin.login.user.UserRequest
import co.mellalin.messages.data.network.model.detail.MessageDto
import co.mellalin.messages.data.network.model.detail.MessagePersonDto
import co.mellalin.messages.data.network.model.detail.SingleMessageOrNewConversationResponse
import co.mellalin.messages.data.network.model.detail.SingleMessageResponse
import co.mellalin.messages.data.network.model.list.CaltaDorResponseModel
import co.mellalin.messages.data.network.model.list.CoachClientResponseModel
import co.mellalin.messages.data.network.model.list.ConversationMessageRequestModel
import co.mellalin.messages.data.network.model.list.ConversationMessageResponseModel
import co.mellalin.messages.data.network.model.list.ConversationMessagesResponseModel
import co.mellalin.messages.data.network.model.list.ConversationReadRequestModel
import co.mellalin.messages.data.network.model.list.ConversationRequestModel
import co.mellalin.messages.data.network.model.list.ConversationResponseModel
import co.mellalin.messages.data.network.model.list.ConversationsResponseModel
import co.mellalin.messages.data.network.model.list.DetailConversationResponseModel
import co.mellalin.messages.data.network.model.list.MemberResponseModel
import co.mellalin.messages.data.network.model.list.MessageResponseModel
import co.mellalin.messages.data.network.model.list.OrganizationCoachesResponseModel
import co.mellalin.progress.data.network.model.ImagesRequestModel
import co.mellalin.upload.AttachmentDto
import co.mellalin.workouts.data.CommenterDto
import co.mellalin.workouts.data.MetaDto
import co.mellalin.workouts.data.SingleCommentRequestResponse
import co.mellalin.workouts.data.SingleWorkoutItemRequestResponse
import co.mellalin.workouts.data.SingleWorkoutResponse
import co.mellalin.workouts.data.WorkoutDto
import co.mellalin.workouts.data.WorkoutItemDto
import co.mellalin.workouts.data.WorkoutsResponse
import com.squareup.moshi.Moshi
import okhttp3.HttpUrl
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import java.time.Instant
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.UUID

private val STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC)

fun stamp(at: Instant = Instant.now()): String = STAMP.format(at)

/**
 * The caller is the user of the bearer token; without one (the app sends its token only to its own hosts,
 * not to localhost) it is the user who logged in last.
 */
class Backend(val store: Store = seed()) : Dispatcher() {
    private val moshi = Moshi.Builder().build()

    override fun dispatch(request: RecordedRequest): MockResponse = synchronized(store) {
        val url = request.requestUrl!!
        if (url.pathSegments.first() == "aws") return@synchronized store.uploads.answer(request, url.pathSegments.drop(1))
        val path = url.pathSegments.dropWhile { it != "api" }.drop(1)
        if (path.firstOrNull() == "videos") return@synchronized store.vimeoAnswer(url, path.drop(1))
        val ids = path.mapNotNull { it.toLongOrNull() }
        val route = request.method + " " + path.joinToString("/") { if (it.toLongOrNull() == null) it else "#" }
        val body = request.body.readUtf8()
        val token = request.getHeader("Authorization")?.removePrefix("Bearer ")
        val me = store.accounts.find { it.user.id == (store.tokens[token] ?: store.lastLogin) }
        when (route) {
            "POST oauth/token" -> login(read(body))
            "GET config" -> ok(store.config)
            "POST reset_password" -> ok(store.accounts.any { it.user.email.equals(read<ResetPasswordRequest>(body).email, true) })
            else -> if (me == null) error(401, "not signed in") else Call(me, url, ids, body, request.getHeader("Role")).answer(route)
        }
    }

    private fun login(sent: OauthRequestBody): MockResponse {
        val account = store.accounts.find { it.user.email.equals(sent.username, true) && it.password == sent.password }
            ?: return error(401, "invalid_grant")
        val token = UUID.randomUUID().toString()
        store.tokens[token] = account.user.id
        store.lastLogin = account.user.id
        return ok(OAuthTokenResponse(token, "bearer", account.user.id))
    }

    private inner class Call(val me: Account, val url: HttpUrl, val ids: List<Long>, val body: String, roleHeader: String?) {
        val id get() = ids[0]
        val role = roleHeader ?: if (me.user.clientId != null) "client" else "trainer"
        val page = url.queryParameter("page")?.toInt() ?: 1
        fun perPage(name: String = "per_page") = url.queryParameter(name)?.toInt() ?: 25
        fun meta(count: Int, perPage: Int) = MetaResponseModel(page, pages(count, perPage), perPage, count)

        fun answer(route: String): MockResponse = when (route) {
            "GET users/#" -> account(id)?.let { ok(profile(it)) } ?: notFound()
            "PUT users/#" -> account(id)?.let { account ->
                val user = (moshi.adapter(Map::class.java).fromJson(body)!!["user"] as Map<*, *>)
                if ("device_info" in user) store.devices[id] = user["device_info"]
                else account.user = read<UserRequest>(body).user!!.copy(id = id)
                ok(profile(account))
            } ?: notFound()
            "PUT clients/#" -> store.clients.indexOfFirst { it.id == id }.takeIf { it >= 0 }?.let { i ->
                val old = store.clients[i]
                store.clients[i] = read<ClientRequest>(body).client.copy(id = old.id, userId = old.userId, trainerId = old.trainerId)
                ok(profile(account(old.userId!!)!!))
            } ?: notFound()
            "GET clients/#" -> store.clients.find { it.id == id }?.let { client ->
                val trainers = store.trainers.filter { it.id == client.trainerId }
                ok(CoachClientResponseModel(users = users(listOf(client.userId) + trainers.map { it.userId }), trainers = trainers, client = client))
            } ?: notFound()
            "GET trainers/#/clients" -> {
                val name = url.queryParameter("full_name[]")
                val state = url.queryParameter("state")
                val due = url.queryParameter("due_date")
                val all = store.clients.filter { c ->
                    c.trainerId == id && (state == null || c.state == state) &&
                        (name.isNullOrBlank() || account(c.userId!!)!!.user.fullName.contains(name, true)) &&
                        (due == null || store.workouts.any { it.clientId == c.id && it.due == due })
                }
                val shown = all.page(page, perPage())
                ok(CaltaDorResponseModel(users = users(shown.map { it.userId }), trainers = store.trainers.filter { it.id == id },
                    clients = shown, meta = meta(all.size, perPage())))
            }
            "POST images" -> store.progressPictures.answer(route, ids, body, me.user.clientId, store::newId)!!.also {
                // An image whose parent is a user becomes that user's image.
                val sent = read<ImagesRequestModel>(body).image
                if (sent.parentType == "User") account(sent.parentId)?.let { a -> a.user = a.user.copy(imageId = store.progressPictures.images.last().id) }
            }
            "GET organizations/#/trainers" -> store.trainers.filter { it.organizationId == id }.let { trainers ->
                ok(OrganizationCoachesResponseModel(trainers = trainers, users = users(trainers.map { it.userId })))
            }
            "GET trainers/#" -> trainer(id)
            "PUT trainers/#" -> store.trainerSettings[id]?.let {
                store.trainerSettings[id] = read<TrainerRequestModel>(body).trainer.settings
                trainer(id)
            } ?: notFound()

            "GET v2/clients/#/workouts" -> workouts(id)
            "GET workouts" -> workouts(url.queryParameter("client_id")!!.toLong())
            "GET v2/workouts/#" -> workout(id)
            "PUT v2/workouts/#" -> store.workouts.indexOfFirst { it.id == id }.takeIf { it >= 0 }?.let { i ->
                val sent = moshi.adapter(Map::class.java).fromJson(body)!!["workout"] as Map<*, *>
                val old = store.workouts[i]
                store.workouts[i] = old.copy(due = sent["due"] as String? ?: old.due, state = sent["state"] as String? ?: old.state)
                workout(id)
            } ?: notFound()
            "DELETE v2/workouts/#" -> if (store.workouts.removeIf { it.id == id }) {
                store.items.removeIf { it.workoutId == id }
                store.comments.removeIf { it.workoutId == id }
                MockResponse().setResponseCode(204)
            } else notFound()
            "PUT workout_items/#" -> store.items.indexOfFirst { it.id == id }.takeIf { it >= 0 }?.let { i ->
                val old = store.items[i]
                store.items[i] = read<SingleWorkoutItemRequestResponse>(body).workoutItem.copy(id = old.id, workoutId = old.workoutId)
                ok(SingleWorkoutItemRequestResponse(store.items[i]))
            } ?: notFound()
            "GET v2/workout_items" -> {
                val query = url.queryParameter("query")
                val state = url.queryParameter("state")
                val workouts = store.workouts.filter { it.clientId == url.queryParameter("client_id")!!.toLong() }
                val all = store.items.filter { item ->
                    workouts.any { it.id == item.workoutId } && (state == null || item.state == state) &&
                        (query == null || item.name.contains(query, true))
                }
                val shown = all.page(page, perPage("limit"))
                ok(WorkoutsResponse(workouts = workouts.filter { w -> shown.any { it.workoutId == w.id } }.map(::withIds),
                    workoutItems = shown, exercises = exercisesOf(shown), meta = MetaDto(page, pages(all.size, perPage("limit")), perPage("limit"))))
            }
            "GET exercises" -> url.queryParameterValues("ids[]").map { it!!.toLong() }.let { wanted ->
                ok(WorkoutsResponse(exercises = store.exercises.filter { it.id in wanted }))
            }
            "POST comments" -> {
                val sent = read<SingleCommentRequestResponse>(body).comment
                if (store.workouts.none { it.id == sent.workoutId }) notFound() else {
                    val by = if (role == "client") me.user.clientId!! else me.user.trainerId!!
                    val comment = sent.copy(id = store.newId(), createdAt = stamp(), commenter = CommenterDto(by, role),
                        postCommenterId = by, postCommenterType = role)
                    store.comments += comment
                    ok(SingleCommentRequestResponse(comment))
                }
            }

            "GET notifications" -> {
                val types = url.queryParameter("target_type")?.split(",")
                val read = url.queryParameter("read")?.toBoolean()
                val targetId = url.queryParameter("target_id")?.toInt()
                val search = url.queryParameter("search")
                val from = url.queryParameter("start_date") ?: ""
                val to = url.queryParameter("end_date") ?: "9999"
                val all = notifications().filter { n ->
                    (types == null || n.targetType in types) && (read == null || n.read == read) &&
                        (targetId == null || n.targetId == targetId) && n.createdAt.orEmpty().take(10) in from..to &&
                        (search.isNullOrBlank() || listOf(n.title, n.body, clientName(n.clientId?.toLong())).any { it?.contains(search, true) == true })
                }
                ok(CoachNotificationsResponseModel(all.page(page, perPage()), meta(all.size, perPage())))
            }
            "PATCH notifications/#" -> notifications().find { it.id.toLong() == id }?.let { n ->
                val read = read<NotificationPatchRequestModel>(body).notification.read
                if (read) store.readNotifications += id else store.readNotifications -= id
                ok(CoachNotificationResponseModel(n.copy(read = read)))
            } ?: notFound()

            "GET v2/conversations" -> {
                val type = url.queryParameter("member_type")
                val memberId = url.queryParameter("member_id")?.toLong()
                val search = url.queryParameter("search[]")
                val all = store.conversations.filter { c ->
                    self(c.id) != null &&
                        (type == null || members(c.id).any { it.memberType == type && it.memberId == memberId }) &&
                        (search.isNullOrBlank() || (listOf(c.title) + members(c.id).filter { it.userId != me.user.id }
                            .map { account(it.userId)!!.user.fullName }).any { it?.contains(search, true) == true })
                }.sortedByDescending { latest(it.id)?.id ?: 0 }
                    // "unread:desc" first puts the conversations with messages unread by the user first.
                    .sortedBy { url.queryParameter("sort")?.startsWith("unread:desc") == true && conversation(it).currentUserRead == true }
                val shown = all.page(page, perPage())
                ok(ConversationsResponseModel(shown.flatMap { members(it.id) }.map(::member), shown.map(::conversation), meta(all.size, perPage())))
            }
            "POST v2/conversations" -> {
                val sent = read<ConversationRequestModel>(body).conversation
                val c = Conversation(store.newId().toInt(), sent.title, sent.group).also { store.conversations += it }
                join(c.id, role, if (role == "client") me.user.clientId!! else me.user.trainerId!!, me.user.id)
                sent.conversationMembers.forEach { m ->
                    val userId = if (m.memberType == "client") store.clients.find { it.id == m.memberId }?.userId
                    else store.trainers.find { it.id == m.memberId }?.userId
                    if (userId != null) join(c.id, m.memberType, m.memberId, userId)
                }
                post(c.id, sent.message.body, sent.message.attachments)
                ok(detail(c))
            }
            "GET v2/conversations/#" -> conversationOf(id)?.let { ok(detail(it)) } ?: notFound()
            "GET v2/conversations/#/messages" -> conversationOf(id)?.let {
                val all = store.messages.filter { it.conversationId == id.toInt() }.sortedByDescending { it.id }
                ok(ConversationMessagesResponseModel(all.page(page, perPage()), meta(all.size, perPage())))
            } ?: notFound()
            "POST v2/conversations/#/messages" -> conversationOf(id)?.let {
                val sent = read<ConversationMessageRequestModel>(body).message
                ok(ConversationMessageResponseModel(post(it.id, sent.body, sent.attachments)))
            } ?: notFound()
            "PATCH v2/conversations/#/read" -> conversationOf(id)?.let {
                self(it.id)!!.lastReadMessageId = read<ConversationReadRequestModel>(body).latestReadMessageId.toLong()
                MockResponse().setResponseCode(204)
            } ?: notFound()
            "PATCH v2/conversations/#/unread" -> conversationOf(id)?.let {
                self(it.id)!!.lastReadMessageId = 0
                MockResponse().setResponseCode(204)
            } ?: notFound()
            "DELETE v2/conversations/#/messages/#" ->
                if (conversationOf(id) != null && store.messages.removeIf { it.id == ids[1] && it.conversationId == id.toInt() }) MockResponse().setResponseCode(204)
                else notFound()
            "POST messages" -> {
                val sent = read<SingleMessageResponse>(body).message
                val to = if (sent.recipientType == "client") store.clients.find { it.id == sent.recipientId }?.userId
                else store.trainers.find { it.id == sent.recipientId }?.userId
                if (to == null) notFound() else {
                    val c = store.conversations.find { c -> !c.group && self(c.id) != null && members(c.id).any { it.userId == to } }
                        ?: Conversation(store.newId().toInt(), null, false).also {
                            store.conversations += it
                            join(it.id, role, if (role == "client") me.user.clientId!! else me.user.trainerId!!, me.user.id)
                            join(it.id, sent.recipientType!!, sent.recipientId!!, to)
                        }
                    val m = post(c.id, sent.body, sent.attachments)
                    val from = self(c.id)!!
                    ok(SingleMessageOrNewConversationResponse(
                        MessageDto(m.id, c.id.toLong(), m.body, m.attachments, m.createdAt!!, MessagePersonDto(from.memberId, from.memberType),
                            from.memberId, from.memberType, MessagePersonDto(sent.recipientId!!, sent.recipientType!!), sent.recipientId, sent.recipientType),
                        conversation(c), null))
                }
            }
            else -> store.metrics.answer(store, route, ids, body) ?: store.habitAnswer(me, route, url, ids, body)
                ?: store.nutritionAnswer(me, route, ids, body)
                ?: store.progressPictures.answer(route, ids, body, me.user.clientId, store::newId)
                ?: store.accountAnswer(me, route, url, ids, body)
                ?: answerCoachWorkouts(store, route, ids, body, url) ?: notFound()
        }

        fun profile(account: Account): UserProfileResponse {
            val user = account.user
            val clients = store.clients.filter { it.userId == user.id || (user.trainerId != null && it.trainerId == user.trainerId) }.map(::withWorkoutCount)
            val trainers = store.trainers.filter { t -> t.userId == user.id || clients.any { it.trainerId == t.id } }.map(::withClientCount)
            return UserProfileResponse(
                user = user,
                users = users(trainers.map { it.userId } + clients.map { it.userId }),
                organizations = store.organizations.filter { o -> trainers.any { it.organizationId == o.id } },
                trainers = trainers,
                clients = clients,
                client = clients.find { it.id == user.clientId },
                images = imagesOf(users(listOf(user.id) + trainers.map { it.userId } + clients.map { it.userId })),
            )
        }

        /** The client with the count of her completed workouts; the trainer with the count of his active clients. */
        fun withWorkoutCount(c: ClientDto) = c.copy(completedWorkoutsCount = store.workouts.count { it.clientId == c.id && it.state == "completed" })
        fun withClientCount(t: TrainerDto) = t.copy(activeClientsCount = store.clients.count { it.trainerId == t.id && it.state == "active" })

        /** The users' own images (each user's image_id), as a profile lists them. */
        fun imagesOf(users: List<UserDto>) = users.mapNotNull { u -> store.progressPictures.images.find { it.id == u.imageId } }
            .map { ImageDto(it.fileSize.toInt(), it.id, it.mimeType, null, it.uploadedById, it.imageUrl) }

        fun trainer(id: Long) = store.trainers.find { it.id == id }?.let {
            ok(TrainerResponseModel(TrainerSettingsResponseModel(id.toInt(), store.trainerSettings[id]!!, it.userId!!.toInt())))
        } ?: notFound()

        /** A client's workouts due from start_date to end_date, by due date (order asc or desc), one page. */
        fun workouts(clientId: Long): MockResponse {
            val from = url.queryParameter("start_date") ?: ""
            val to = url.queryParameter("end_date") ?: "9999"
            val byDue = store.workouts.filter { it.clientId == clientId && it.due.orEmpty() in from..to }.sortedBy { it.due }
            val all = if (url.queryParameter("order").orEmpty().contains("desc")) byDue.reversed() else byDue
            val shown = all.page(page, perPage())
            val items = shown.flatMap(::itemsOf)
            return ok(WorkoutsResponse(shown.map(::withIds), items, exercisesOf(items),
                store.comments.filter { c -> shown.any { it.id == c.workoutId } }, MetaDto(page, pages(all.size, perPage()), perPage())))
        }

        fun workout(id: Long) = store.workouts.find { it.id == id }?.let { w ->
            val items = itemsOf(w)
            val trainerId = store.clients.find { it.id == w.clientId }?.trainerId
            ok(SingleWorkoutResponse(withIds(w), store.comments.filter { it.workoutId == id }, items, exercisesOf(items),
                store.accounts.map { it.user }.filter { it.clientId == w.clientId || (trainerId != null && it.trainerId == trainerId) }))
        } ?: notFound()

        /** The coach's activity feed, newest first: her clients' comments and the workouts they completed. */
        fun notifications(): List<NotificationCoachResponseModel> {
            val trainerId = me.user.trainerId ?: return emptyList()
            // The title is the workout's, which the feed shows after the client's name; a comment's body is its text.
            fun titleOf(workoutId: Long) = store.workouts.find { it.id == workoutId }?.title.orEmpty()
            fun clientOf(workoutId: Long) = store.workouts.find { it.id == workoutId }?.clientId
                .let { id -> store.clients.find { it.id == id && it.trainerId == trainerId } }
            fun note(id: Long, clientId: Long, at: String?, type: String, title: String, body: String?, targetId: Long, notifiable: String) =
                NotificationCoachResponseModel(body = body, clientId = clientId.toInt(), createdAt = at, event = type, id = id.toInt(),
                    notifiableId = id.toInt(), notifiableType = notifiable, notifiedAt = at, read = id in store.readNotifications,
                    targetId = targetId.toInt(), targetType = type, title = title, trainerId = trainerId.toInt())
            val comments = store.comments.filter { it.postCommenterType == "client" }.mapNotNull { c ->
                clientOf(c.workoutId)?.let { note(c.id, it.id, c.createdAt, "new_comment", titleOf(c.workoutId), c.body, c.workoutId, "Comment") }
            }
            val completed = store.workouts.filter { it.state == "completed" }.mapNotNull { w ->
                clientOf(w.id)?.let { note(w.id, it.id, w.updatedAt ?: w.due?.let { d -> stamp(java.time.LocalDate.parse(d).atStartOfDay(ZoneOffset.UTC).toInstant()) }, "completed_workout", w.title.orEmpty(), null, w.id, "Workout") }
            }
            return (comments + completed).sortedByDescending { it.createdAt }
        }

        fun itemsOf(w: WorkoutDto) = store.items.filter { it.workoutId == w.id }.sortedBy { it.position }
        // The warm-up and cool-down exercises are named by id; the response's exercises are its items' alone.
        fun withIds(w: WorkoutDto) = w.copy(uuid = store.uuidOf(w), workoutItemIds = itemsOf(w).map { it.id }, commentIds = store.comments.filter { it.workoutId == w.id }.map { it.id },
            warmupV2ExerciseIds = w.warmupSelectedExercises.orEmpty().mapNotNull { it.id }, cooldownV2ExerciseIds = w.cooldownSelectedExercises.orEmpty().mapNotNull { it.id })
        fun exercisesOf(items: List<WorkoutItemDto>) = store.exercises.filter { e -> items.any { it.exerciseId == e.id } }

        fun conversationOf(id: Long) = store.conversations.find { it.id.toLong() == id && self(it.id) != null }
        fun members(conversationId: Int) = store.members.filter { it.conversationId == conversationId }
        fun self(conversationId: Int) = members(conversationId).find { it.userId == me.user.id }
        fun latest(conversationId: Int) = store.messages.filter { it.conversationId == conversationId }.maxByOrNull { it.id!! }
        fun join(conversationId: Int, type: String, memberId: Long, userId: Long) {
            store.members += Member(store.newId().toInt(), conversationId, type, memberId, userId)
        }

        /** The caller's message; the caller has read the conversation up to it. */
        fun post(conversationId: Int, text: String?, attachments: List<AttachmentDto>): MessageResponseModel {
            val from = self(conversationId)!!
            val message = MessageResponseModel(attachments, text, conversationId, from.id, stamp(), store.newId())
            store.messages += message
            from.lastReadMessageId = message.id!!
            return message
        }

        fun conversation(c: Conversation): ConversationResponseModel {
            val last = latest(c.id)
            return ConversationResponseModel(members(c.id).map { it.id }, last == null || self(c.id)!!.lastReadMessageId >= last.id!!,
                c.id, last?.body, last?.createdAt, c.title, c.group, last?.id?.toInt())
        }

        fun member(m: Member) = account(m.userId)!!.user.let { u ->
            MemberResponseModel(true, m.conversationId, m.id, m.memberId.toInt(), m.memberType, "member", m.userId == me.user.id, u.firstName, null, u.lastName)
        }

        fun detail(c: Conversation) = DetailConversationResponseModel(members(c.id).map(::member), conversation(c))
    }

    private fun account(userId: Long) = store.accounts.find { it.user.id == userId }
    private fun clientName(clientId: Long?) = store.clients.find { it.id == clientId }?.userId?.let { account(it)?.user?.fullName }
    private fun users(ids: List<Long?>) = store.accounts.map { it.user }.filter { it.id in ids }
    private fun <T> List<T>.page(page: Int, perPage: Int) = drop((page - 1) * perPage).take(perPage)
    private fun pages(count: Int, perPage: Int) = (count + perPage - 1) / perPage

    private inline fun <reified T> read(body: String): T = moshi.adapter(T::class.java).fromJson(body)!!
    private fun ok(value: Any) = MockResponse().setHeader("Content-Type", "application/json")
        .setBody(moshi.adapter(Any::class.java).toJson(value))
    private fun error(code: Int, message: String) = ok(mapOf("error" to message)).setResponseCode(code)
    private fun notFound() = error(404, "not found")
}
