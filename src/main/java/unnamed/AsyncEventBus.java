/*
 * Supplies three constructors that forward a name, the caller's executor, DefaultExecutors'
 * default executor and an exception handler to BaseEventBus. The name defaults to "default" and
 * the handler to BaseEventBus.DefaultHandler.INSTANCE when omitted.
 */
package unnamed;

import com.google.common.eventbus.ElementTypesAreNonnullByDefault;

import java.util.concurrent.Executor;

@ElementTypesAreNonnullByDefault
public class AsyncEventBus extends BaseEventBus
{

    public AsyncEventBus(String string, Executor executor)
    {
        super(string, executor, DefaultExecutors.defaultExecutor(), BaseEventBus.DefaultHandler.INSTANCE);
    }


    public AsyncEventBus(Executor executor, SubscriberExceptionHandler subscriberExceptionHandler)
    {
        super("default", executor, DefaultExecutors.defaultExecutor(), subscriberExceptionHandler);
    }


    public AsyncEventBus(Executor executor)
    {
        super("default", executor, DefaultExecutors.defaultExecutor(), BaseEventBus.DefaultHandler.INSTANCE);
    }

}
