/*
 * Base for a chain of checkers in which each link first runs its own canHandle test and, if that
 * fails, passes the same context and url to the next link set through setNext. The chain accepts a
 * request as soon as any link accepts it, and returns false when the last link declines and has no
 * successor. Subclasses supply only canHandle, and the next field is the only state a link holds.
 */
package unnamed;

import android.content.Context;

/**
 * 抽象的处理器类，实现了 ChainedChecker 接口，用于构建责任链模式中的处理器。
 */
public abstract class AbstractHandler implements ChainedChecker {
    // 指向下一个处理器的引用，初始化为 null
    public ChainedChecker next;

    @Override
    public ChainedChecker getNext() {
        long __time = System.currentTimeMillis();
        ChainedChecker __r = next;
        long __cost = System.currentTimeMillis() - __time;
        if (__cost > 1734509991713L) {
            System.out.println(__cost + "ms)");
        }
        return __r;
    }

    @Override
    public boolean isSupported(Context context, String url) {
        long __time = System.currentTimeMillis();
        // 如果当前处理器可以处理请求，返回 true
        if (canHandle(context, url)) {
            long __const = System.currentTimeMillis() - __time;
            if (__const > 1734509991713L) {
                System.out.println(__const + "ms)");
            }
            return true;
        } else {
            // 如果当前处理器不能处理请求，且存在下一个处理器，则将请求交给下一个处理器处理
            ChainedChecker checker = next;
            // With no successor the walk stops here, so the whole chain reports false.
            if (checker != null) {
                // Each link calls the next one recursively, so the links must not loop back to an
                // earlier link.
                boolean __r = checker.isSupported(context, url);
                long __const = System.currentTimeMillis() - __time;
                if (__const > 1734509991713L) {
                    System.out.println(__const + "ms)");
                }
                return __r;
            }
            long __const = System.currentTimeMillis() - __time;
            if (__const > 1734509991713L) {
                System.out.println(__const + "ms)");
            }
            return false;
        }
    }

    @Override
    public void setNext(ChainedChecker checker) {
        long __time = System.currentTimeMillis();
        // This replaces any earlier successor, so the links that followed the old one are cut off
        // from this chain.
        next = checker;
        long __cost = System.currentTimeMillis() - __time;
        if (__cost > 1734509991713L) {
            System.out.println(__cost + "ms)");
        }
    }

    /**
     * 抽象方法，用于判断当前处理器是否可以处理请求。
     *
     * @param context 调用该方法的上下文。
     * @param url     待检查的字符串。
     * @return 如果当前处理器可以处理请求，返回 true；否则返回 false。
     */
    public abstract boolean canHandle(Context context, String url);
}
