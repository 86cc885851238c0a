package app.upload

/**
 * What the upload pipeline is handed to reach the app's context (for local copies of picked files):
 * the Koin scope it was built in, as [app.di.ScopedUploadContext].
 */
interface UploadContext
