/*
 * Stand-in for Xiaomi's ad mediation SDK (an ad service that can't be had here): only what AdFunction
 * calls. No network.
 */
package com.xiaomi.ad.mediation.mimonew;

public class MIMOAdSdkConfig {
    /** The stand-in has no debug output, so the flag is not kept. */
    public static class Builder {
        public Builder setDebug(boolean debug) {
            return this;
        }

        public MIMOAdSdkConfig build() {
            return new MIMOAdSdkConfig();
        }
    }
}
