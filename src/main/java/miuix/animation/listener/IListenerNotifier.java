/*
 * Delivers one event per listener call, plus a completion hook.
 */
package miuix.animation.listener;

public abstract class IListenerNotifier<T> {
    public abstract void notifyListener(T t);

    public void notifyComplete() {
    }
}
