package com.dalritro.pipi.wallpaper.functions.dual_face_change.detail

import androidx.lifecycle.ViewModel

/** View model of DualFaceDetailActivity; the screen keeps its list in the activity. */
class DualFaceDetailVM : ViewModel()
