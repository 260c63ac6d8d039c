/*
 * Holds int constants named after LeakCanary resources, sorted into five nested classes. Nothing
 * in the file reads or changes them, and every field is public static final, so other code refers
 * to them directly by class and name.
 */
package com.squareup.leakcanary;

public final class l
{
    /**
     * Its three constants are compile-time constants, so Java copies their values into any class
     * that uses them, and a changed value only takes effect once those classes are rebuilt.
     */
    public static final class a
    {
        public static final int __leak_canary_icon = 0x7f020000;
        public static final int __leak_canary_notification = 0x7f020001;
        public static final int __leak_canary_toast_background = 0x7f020002;
    }
    
    /**
     * The seven values do not follow declaration order, so code must pick them by name rather than
     * by any sequence.
     */
    public static final class b
    {
        public static final int __leak_canary_action = 0x7f0f00b0;
        public static final int __leak_canary_display_leak_failure = 0x7f0f00af;
        public static final int __leak_canary_display_leak_list = 0x7f0f00ae;
        public static final int __leak_canary_row_connector = 0x7f0f00b3;
        public static final int __leak_canary_row_more = 0x7f0f00b4;
        public static final int __leak_canary_row_text = 0x7f0f00b1;
        public static final int __leak_canary_row_time = 0x7f0f00b2;
    }
    
    public static final class c
    {
        public static final int __leak_canary_max_stored_leaks = 0x7f0c0001;
    }
    
    /**
     * These five values run consecutively in the order they are declared.
     */
    public static final class d
    {
        public static final int __leak_canary_display_leak = 0x7f030000;
        public static final int __leak_canary_heap_dump_toast = 0x7f030001;
        public static final int __leak_canary_leak_row = 0x7f030002;
        public static final int __leak_canary_ref_row = 0x7f030003;
        public static final int __leak_canary_ref_top_row = 0x7f030004;
    }
    
    /**
     * These twelve values rise by one in declaration order, from the first constant to the last.
     */
    public static final class e
    {
        public static final int __leak_canary_analysis_failed = 0x7f080068;
        public static final int __leak_canary_class_has_leaked = 0x7f080069;
        public static final int __leak_canary_delete = 0x7f08006a;
        public static final int __leak_canary_delete_all = 0x7f08006b;
        public static final int __leak_canary_display_activity_label = 0x7f08006c;
        public static final int __leak_canary_failure_report = 0x7f08006d;
        public static final int __leak_canary_leak_list_title = 0x7f08006e;
        public static final int __leak_canary_notification_message = 0x7f08006f;
        public static final int __leak_canary_share_heap_dump = 0x7f080070;
        public static final int __leak_canary_share_leak = 0x7f080071;
        public static final int __leak_canary_share_with = 0x7f080072;
        public static final int __leak_canary_toast_heap_dump = 0x7f080073;
    }
}
