package com.dalritro.pipi.wallpaper.base

/**
 * Why a making task failed.
 */
enum class TaskError(val message: String) {
    OSS_UPLOAD_ERROR("upload failed"),
    TASK_SUBMIT_FAILED("submit failed"),
    TASK_TIME_OUT("task timed out"),
    TASK_EXECUTE_FAILED("task failed")
}
