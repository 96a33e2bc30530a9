/*
 * Two-outcome callback: onSuccess gets the typed data, onFail a message string.
 */
package unnamed;

/**
 * 请求结果回调：成功带数据，失败带信息
 */
public interface ResultCallback3<T> {

    void onSuccess(T data);

    void onFail(String msg);
}
