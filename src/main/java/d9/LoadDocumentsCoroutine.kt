package d9

/**
 * Loads the documents and publishes the result as the new state of [viewModel].
 *
 * @param viewModel the view model that holds the document source and the documents state
 */
class LoadDocumentsCoroutine(private val viewModel: DocumentsViewModel) {

    /**
     * Runs on the IO dispatcher, so the state is posted.
     */
    suspend operator fun invoke() {

        //load the documents from the document source
        val docs = viewModel.documentSource.loadDocuments()

        //update the live data assigned to our viewModel, if the documents we received
        //are not empty, publish a [NotifyClientDocuments] object, but if the [List] is empty, publish the
        //[EmptyDocuments] object
        viewModel.documentsLiveData.postValue(
            if (docs.isNotEmpty()) {
                NotifyClientDocuments(docs)
            } else {
                // An empty list becomes the single EmptyDocuments object, never an empty
                // NotifyClientDocuments.
                EmptyDocuments
            })
    }
}
