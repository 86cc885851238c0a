/*
 * Sends device info with a false flag and hands the result to handleResult.
 */
package app.imageupload

suspend fun ResultSubmitCoroutine(viewModel: ProfileViewModel) {
    val result = viewModel.userRepository.updateDeviceInfo(false)
    viewModel.handleResult(result, false)
}
