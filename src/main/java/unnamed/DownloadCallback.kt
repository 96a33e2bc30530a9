package unnamed

/** Progress and end of a file download; [onSuccess] gets the downloaded result. */
interface DownloadCallback<T> {
    fun onSuccess(data: T)

    fun onProgress(progress: Int, total: Int)

    fun onFailure()
}
