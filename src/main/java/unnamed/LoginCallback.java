package unnamed;

/** The end of a WeChat payment ({@link WxLoginPayListener#startPay}): the same answer as {@link PayListener}. */
public interface LoginCallback extends PayListener {
}
