/*
 * Lists the column names of the crash table as string constants. The id column reuses `_ID`
 * inherited from `BaseColumns`, so it matches Android's standard row-id name.
 */
package com.testin.agent.db;

import android.provider.BaseColumns;

/**
 * CrashTableColumns 类 指定表 crashtable 中包含的列
 *
 */
public final class CrashTableColumns implements BaseColumns {

    private static String COLUMN_ID = _ID;

    private static String COLUMN_TYPE = "type";

    private static String COLUMN_TIME = "time";

    private static String COLUMN_TAG = "tag";

    private static String COLUMN_DEVICE_INFO = "dei";

    private static String COLUMN_PROCESS = "pro";

    private static String COLUMN_MACHINE = "mach";

    private static String COLUMN_OTHER_INFO = "oti";

    private static String COLUMN_MESSAGE = "msg";

    private static String COLUMN_NETWORK_TYPE = "nwt";

    private static String COLUMN_ACTIVITY = "act";

    private static String COLUMN_EXCEPTION_TYPE = "et";

    private static String COLUMN_LOG = "log";

    private static String COLUMN_CSC = "csc";

    private static String COLUMN_CPU_NUM = "cpun";

    /**
     * The file path, crashed count and maximum upload count columns have no matching field in
     * `CrashRecord`.
     */
    private static String COLUMN_FILE_PATH = "file_path";

    private static String COLUMN_CRASHED_NUM = "crashed_num";

    private static String COLUMN_MAX_UPLOAD_NUM = "max_upload_num";
}
