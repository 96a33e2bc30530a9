/*
 * Bundles four required string identifiers for a task request; none have defaults.
 */
package com.dalritro.pipi.wallpaper.core

import androidx.annotation.Keep

@Keep
data class RequestTaskParams(
    var activityId: String,
    var materialId: String,
    var innerMaterialId: String,
    var modelCode: String,
)
