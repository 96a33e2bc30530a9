package com.dalritro.pipi.wallpaper.functions.img2video.helper

import unnamed.StringDecoder

/**
 * Server paths of the image-to-video calls (relative to the configured server).
 */
object HttpUrl {
    /** Submit a making task */
    val query_task_submit = StringDecoder.decode("")

    /** State of one task */
    val query_specify_task = StringDecoder.decode("")

    /** The user's queued tasks */
    val query_task_in_queue = StringDecoder.decode("")

    /** How many times the user may make */
    val query_user_make_times = StringDecoder.decode("")

    /** A template by id (the id is appended) */
    val material_detail = StringDecoder.decode("")
}
