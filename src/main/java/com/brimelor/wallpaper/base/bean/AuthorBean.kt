package com.brimelor.wallpaper.base.bean

import androidx.annotation.Keep
import java.io.Serializable

/** The author of a listed item, as a bean's analytics "author" object. */
@Keep
class AuthorBean : Serializable
