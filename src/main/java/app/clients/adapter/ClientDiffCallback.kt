/*
 * Tells DiffUtil how to match trainer-client rows: whole-model equality decides identity, and
 * clientId decides unchanged contents.
 */
package app.clients.adapter

import androidx.recyclerview.widget.DiffUtil
import coach.clients.ui.TrainerClientsUiModel

/** Trainer clients (RowDiffCallback's viewType 0). */
class ClientDiffCallback : DiffUtil.ItemCallback<TrainerClientsUiModel>() {
    /**
     * Uses the model's equals on the whole object.
     */
    override fun areItemsTheSame(oldItem: TrainerClientsUiModel, newItem: TrainerClientsUiModel): Boolean =
        oldItem as TrainerClientsUiModel == newItem as TrainerClientsUiModel

    /**
     * Compares only clientId.
     */
    override fun areContentsTheSame(oldItem: TrainerClientsUiModel, newItem: TrainerClientsUiModel): Boolean =
        (oldItem as TrainerClientsUiModel).clientId == (newItem as TrainerClientsUiModel).clientId
}
