/*
 * Logs in with the source URL and name through the view model's fetchUseCase, then posts the
 * failure to the view model or loads the profile, so the profile is fetched only after a login
 * that did not fail.
 */
package app.auth.repository

import app.result.Failure

class ProfileLoadContinuation(
    private val viewModel: ProfileViewModel,
    private val sourceUrl: String,
    private val sourceName: String
) {
    suspend operator fun invoke() {
        val loginResult = viewModel.fetchUseCase.login(sourceUrl, sourceName)

        if (loginResult is Failure) {
            viewModel.postFailure(loginResult)
        } else {
            viewModel.loadProfile()
        }
    }
}
