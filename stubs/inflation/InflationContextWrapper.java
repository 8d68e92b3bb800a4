// Stand-in for an inflation-interceptor library's context: hands on to viewpump's.
package inflation;

import android.content.Context;
import android.content.ContextWrapper;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

public final class InflationContextWrapper extends ContextWrapper {
    public InflationContextWrapper(Context base) {
        super(ViewPumpContextWrapper.wrap(base));
    }
}
