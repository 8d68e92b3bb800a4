// Stand-in for a component library's handler, waiting for a provider to arrive.
package handlers;

import inject.ValueProvider;

public interface PendingHandler {
    void handle(ValueProvider provider);
}
