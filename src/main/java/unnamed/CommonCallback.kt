/*
 * Reports success with data of type T, or failure with a nullable error.
 */
package unnamed

/**
 * 通用成功/失败回调
 */
interface CommonCallback<in T, in E> {
    fun onSuccess(data: T)
    fun onFailure(error: E?)
}
