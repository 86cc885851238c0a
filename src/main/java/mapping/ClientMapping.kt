package mapping

import co.mellalin.messages.data.network.model.list.CaltaDorResponseModel
import coach.clients.ui.TrainerClientsUiModel

/** The response's clients with their users' names and images, in the server's order. */
internal fun CaltaDorResponseModel.toSerializable(): ArrayList<TrainerClientsUiModel> =
    clients.mapTo(ArrayList()) { client ->
        val user = users.firstOrNull { it.id == client.userId }
        TrainerClientsUiModel(
            client.id,
            user?.id?.toInt() ?: -1,
            user?.fullName.orEmpty(),
            images.firstOrNull { it.id == user?.imageId }?.imageUrl.orEmpty()
        )
    }
