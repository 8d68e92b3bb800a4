// Stand-in for a component library's provider whose value arrives later.
package components;

import handlers.PendingHandler;
import inject.ValueProvider;

public final class DeferredProvider implements ValueProvider {
    public static final ValueProvider NOT_PROVIDED = () -> null;

    public volatile ValueProvider delegate = NOT_PROVIDED;
    public PendingHandler pendingHandler = provider -> { };

    @Override
    public Object get() {
        return delegate.get();
    }
}
