// Stand-in for the mobile ads SDK, not the real SDK.
package com.google.android.gms.ads;

public final class ResponseInfo {
}
