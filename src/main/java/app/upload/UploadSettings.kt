package app.upload

/** Debug setting of the upload pipeline: the stage forced to fail, null for none. */
class UploadSettings {
    var uploadStage: UploadStage? = null

    fun setStep(stage: UploadStage) {
        uploadStage = stage
    }
}
