package app.upload

import co.mellalin.upload.Upload
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility
import com.amazonaws.services.s3.model.CannedAccessControlList
import com.amazonaws.services.s3.model.ObjectMetadata
import java.io.File

/**
 * Uploads data to Amazon
 */
class AmazonUploader(
    private val transferUtility: TransferUtility,
) : UploadCallback {

    /**
     * Uploads data to Amazon
     *
     * @param upload the upload whose file is sent
     * @param listener listener that will be called when there is an update to the file being uploaded
     */
    override fun upload(upload: Upload, listener: UploadListener) {
        val fileWrapper = upload.fileWrapper
        val localFile = File(fileWrapper.absoluteFilePath)
        val metadata = ObjectMetadata()
        metadata.contentType = fileWrapper.fileType

        val acl = CannedAccessControlList.PublicRead
        val transferObserver = transferUtility.upload(fileWrapper.buildStoragePath(), localFile, metadata, acl)
        transferObserver.setTransferListener(
            UploadTransferListener(fileWrapper.buildStoragePath(), listener),
        )
    }
}
