package all.language.translator.hub.englishtokinyarwandatranslator;

import org.robolectric.config.AndroidConfigurer;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.internal.bytecode.Interceptors;
import org.robolectric.internal.bytecode.ShadowProviders;

/**
 * Loads Apache HTTP from httpclient rather than android-all's stray copies, and the stand-in
 * translation server once for the whole JVM rather than once per Robolectric sandbox.
 */
public class LegacyHttpConfigurer extends AndroidConfigurer {

    public LegacyHttpConfigurer(ShadowProviders shadowProviders) {
        super(shadowProviders);
    }

    @Override
    public void configure(InstrumentationConfiguration.Builder builder, Interceptors interceptors) {
        super.configure(builder, interceptors);
        builder.doNotAcquirePackage("org.apache.http.");
        builder.doNotAcquirePackage("stubserver.");
    }
}
