/*
 * Integer identifiers for the app's array resources. Each is a static final int with a literal
 * value, so Java copies the number into every class that reads it. A class compiled against an
 * older value keeps using that value until it is rebuilt.
 */
package com.kk.applock;

public final class R$array {
    public static final int config_virtualKeyVibePattern = 0x7f0a0005;
    /**
     * The _entries and _values names pair up by name only; nothing here ties the two resources to
     * the same length or order.
     */
    public static final int input_error_count_entries = 0x7f0a0007;
    public static final int input_error_count_values = 0x7f0a0008;
    public static final int notification_list = 0x7f0a0002;
    public static final int notification_list_value = 0x7f0a0006;
    public static final int relock_timeout_entries = 0x7f0a0000;
    public static final int relock_timeout_values = 0x7f0a0003;
    public static final int system_white_list = 0x7f0a0004;
    public static final int tasker_lock_list = 0x7f0a0001;
}
