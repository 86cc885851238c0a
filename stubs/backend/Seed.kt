// A stand-in for the app's backend server, for runs and tests on this machine: the data it starts with.
package stubs.backend

import co.mellalin.account.coach.data.network.model.SettingsRequestModel
import co.mellalin.login.user.ClientDto
import co.mellalin.login.user.OrganizationDto
import co.mellalin.login.user.TrainerDto
import co.mellalin.login.user.UserDto
import co.mellalin.messages.data.network.model.list.MessageResponseModel
import co.mellalin.progress.data.network.model.ImageResponseModel
import co.mellalin.progress.data.network.model.IxriVelDto
import co.mellalin.workouts.data.CommentDto
import co.mellalin.workouts.data.CommenterDto
import co.mellalin.workouts.data.ExerciseDto
import co.mellalin.workouts.data.SelectedExerciseDto
import co.mellalin.workouts.data.WorkoutDto
import co.mellalin.workouts.data.WorkoutItemDto
import java.time.Instant
import java.time.LocalDate
import java.time.temporal.ChronoUnit

/**
 * Coach Kim Coach (coach@example.com / coachpass; user 1, trainer 10, organization 30) and her client
 * Ann Client (ann@example.com / secret; user 2, client 20): five workouts from two months ago to two
 * days ahead (the run warms up with lunges; the lunge and the easy run have a demo video and a description),
 * and one conversation of three messages, the last one not yet read by Ann. Kim's notifications
 * (Ann's comment and her two completed workouts) are unread but for last month's workout. Ann's metrics: Metrics.seed.
 * Ann has two sets of progress pictures, two months ago and a week ago.
 * Bea Both (bea@example.com / bothpass; user 3) coaches (trainer 11, organization 31) and is her own client (client 21).
 */
fun seed(today: LocalDate = LocalDate.now()) = Store().apply {
    organizations += OrganizationDto(id = 30, name = "Demo Gym", ownerId = 10)
    trainers += TrainerDto(id = 10, organizationId = 30, userId = 1, canAddClients = true, isOrganizationOwner = true, hasAccess = true)
    trainerSettings[10] = SettingsRequestModel(true, true, true)
    clients += ClientDto(id = 20, userId = 2, trainerId = 10, organizationId = 30, state = "active")
    accounts += Account(UserDto(id = 1, trainerId = 10, email = "coach@example.com", firstName = "Kim", lastName = "Coach", isTrainer = true), "coachpass")
    accounts += Account(UserDto(id = 2, clientId = 20, email = "ann@example.com", firstName = "Ann", lastName = "Client"), "secret")
    organizations += OrganizationDto(id = 31, name = "Bea Fitness", ownerId = 11)
    trainers += TrainerDto(id = 11, organizationId = 31, userId = 3, canAddClients = true, isOrganizationOwner = true, hasAccess = true)
    trainerSettings[11] = SettingsRequestModel(true, true, true)
    clients += ClientDto(id = 21, userId = 3, trainerId = 11, organizationId = 31, state = "active")
    accounts += Account(UserDto(id = 3, trainerId = 11, clientId = 21, email = "bea@example.com", firstName = "Bea", lastName = "Both", isTrainer = true), "bothpass")

    listOf("Bench press", "Pull-up", "Squat", "Lunge", "Easy run").forEachIndexed { i, name ->
        exercises += ExerciseDto(id = 400L + i, exerciseName = name, trainerId = 10, organizationId = 30)
    }
    exercises[3] = exercises[3].copy(description = "Step forward, lower the back knee, push back up", url = "https://vimeo.com/403403403")
    exercises[4] = exercises[4].copy(description = "A pace at which you can still talk", url = "https://vimeo.com/404404404")
    fun workout(id: Long, due: LocalDate, title: String, state: String, vararg moves: Pair<Int, String>) {
        workouts += WorkoutDto(id = id, title = title, state = state, due = due.toString(), clientId = 20)
        moves.forEachIndexed { i, (exercise, info) ->
            items += WorkoutItemDto(id = id * 10 + i, workoutId = id, exerciseId = 400L + exercise, name = exercises[exercise].exerciseName!!,
                info = info, state = if (state == "completed") "completed" else "pending", position = i)
        }
    }
    workout(200, today, "Upper body", "pending", 0 to "4 x 8 @ 60 kg", 1 to "3 x max")
    workout(201, today.plusDays(2), "Run", "pending", 4 to "5 km easy")
    workouts[workouts.lastIndex] = workouts.last().copy(warmupSelectedExercises = listOf(SelectedExerciseDto(403, "Lunge")))
    workout(202, today.withDayOfMonth(1), "Lower body", "completed", 2 to "5 x 5 @ 80 kg", 3 to "3 x 10 each leg")
    workout(203, today.minusMonths(1), "Full body", "completed", 2 to "3 x 8", 0 to "3 x 8", 1 to "3 x 6")
    workout(204, today.minusMonths(2), "Mobility", "missed", 3 to "2 x 12")
    comments += CommentDto(id = 500, body = "Felt strong today", workoutId = 202, createdAt = stamp(Instant.now().minus(2, ChronoUnit.DAYS)),
        commenter = CommenterDto(20, "client"), postCommenterId = 20, postCommenterType = "client")
    readNotifications += 203

    // Ann's progress pictures: two sessions, two months apart, each of three images (ProgressPictures.kt).
    listOf(today.minusMonths(2), today.minusDays(7)).forEach { day ->
        val images = listOf("front", "side", "back").map { side ->
            ImageResponseModel(newId(), "https://uploads.example/seed/$day-$side.jpg", "image/jpeg", 1000, 2).also { progressPictures.images += it }
        }
        progressPictures.sessions += IxriVelDto(newId(), 20, images[0].id, images[1].id, images[2].id, day.toString())
    }

    conversations += Conversation(60, null, false)
    members += Member(61, 60, "client", 20, 2, lastReadMessageId = 71)
    members += Member(62, 60, "trainer", 10, 1, lastReadMessageId = 72)
    listOf(62 to "Welcome aboard, Ann!", 61 to "Thanks! Looking forward to it.", 62 to "Your first workout is up for today.")
        .forEachIndexed { i, (member, body) ->
            messages += MessageResponseModel(body = body, conversationId = 60, conversationMemberId = member,
                createdAt = stamp(Instant.now().minus(3L - i, ChronoUnit.DAYS)), id = 70L + i)
        }
    metrics.seed(this, today)
    seedHabits(today)
    seedNutrition(today)
}
