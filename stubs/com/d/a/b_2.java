// Stand-in for an obfuscated third-party analytics agent (not on Maven Central): records nothing.
package com.d.a;

import android.content.Context;

import java.util.Map;

public final class b_2 {

    private b_2() {
    }

    /** Page start. */
    public static void a(String page) {
    }

    /** Page end. */
    public static void b(String page) {
    }

    /** Session resume. */
    public static void b(Context context) {
    }

    /** Session pause. */
    public static void a(Context context) {
    }

    public static void a(Context context, String eventId) {
    }

    public static void a(Context context, String eventId, String label) {
    }

    public static void a(Context context, String eventId, Map<String, String> params) {
    }
}
