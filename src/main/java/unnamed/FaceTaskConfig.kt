package unnamed

/** The model codes a face-change task is submitted with, one per kind of task. */
object FaceTaskConfig {
    object TaskType {
        const val videoFaceChangeType = "video_face_change"
        const val imgFaceChangeType = "img_face_change"
        const val portraitDriverType = "portrait_driver"
    }
}
