package com.brimelor.base

/**
 * The look the server gives the app: the nature mode, or the ordinary one.
 */
enum class AppStyle {
    NATURAL_MODE,
    NO_NATURAL_MODE
}
