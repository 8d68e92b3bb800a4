// Stand-in for an inflation-interceptor library's set-up; it hands on to viewpump, which runs
// the interceptors on every view that an InflationContextWrapper inflates.
package inflation;

import io.github.inflationx.viewpump.Interceptor;
import io.github.inflationx.viewpump.ViewPump;

import java.util.ArrayList;
import java.util.List;

public final class InflationPipeline {
    public static InflationPipeline instance;

    public final List<Interceptor> interceptors;
    public final boolean reflectionEnabled;
    public final boolean customViewCreationEnabled;

    public InflationPipeline(List<Interceptor> interceptors, boolean reflectionEnabled, boolean customViewCreationEnabled) {
        this.interceptors = interceptors;
        this.reflectionEnabled = reflectionEnabled;
        this.customViewCreationEnabled = customViewCreationEnabled;
        ViewPump.Builder pump = ViewPump.builder()
                .setPrivateFactoryInjectionEnabled(reflectionEnabled)
                .setCustomViewInflationEnabled(customViewCreationEnabled);
        for (Interceptor interceptor : interceptors) {
            pump.addInterceptor(interceptor);
        }
        ViewPump.init(pump.build());
    }

    public static final class Builder {
        public final List<Interceptor> interceptors = new ArrayList<>();
        public boolean reflectionEnabled = true;
        public boolean customViewCreationEnabled = true;
    }
}
