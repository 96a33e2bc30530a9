package com.brimelor.wallpaper.base.bean

import androidx.annotation.Keep
import java.io.Serializable

/** The author of a listed item, carried with it for reports (ExecInfo.getExecAuthorPhoto). */
@Keep
class AuthorBean : Serializable
