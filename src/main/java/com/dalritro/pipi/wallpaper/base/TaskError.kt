package com.dalritro.pipi.wallpaper.base

/** Why a server-made task (face change, sticker, age change) did not end with a result. */
enum class TaskError {
    OSS_UPLOAD_ERROR,
    TASK_SUBMIT_FAILED,
    TASK_EXECUTE_FAILED,
    TASK_TIME_OUT
}
