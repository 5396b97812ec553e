/*
 * Stand-in for the Bugtags SDK's OkHttp instrumentation (not served by any registry): the interceptors call it in place
 * of Request.Builder.build(); it only builds the request, with no monitoring.
 */
package com.bugtags.library.agent.instrumentation.okhttp3;

import okhttp3.Request;

public class OkHttp3Instrumentation {

    public static Request build(Request.Builder builder) {
        return builder.build();
    }
}
