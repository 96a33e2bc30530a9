package unnamed

/** Result of an [OssUploader] upload: the uploaded file's address, or a failure. */
interface UploadResultCallback {
    fun onSuccess(url: String)
    fun onFailure()
}
