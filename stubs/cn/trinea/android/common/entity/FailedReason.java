// Replacement for trinea android-common: why an image could not be got (a kind plus the cause).
package cn.trinea.android.common.entity;

import java.io.IOException;

public class FailedReason {
    public enum FailedType {
        ERROR_IO, ERROR_UNKNOWN
    }

    private final FailedType failedType;
    private final Throwable cause;

    public FailedReason(Throwable cause) {
        this.failedType = cause instanceof IOException ? FailedType.ERROR_IO : FailedType.ERROR_UNKNOWN;
        this.cause = cause;
    }

    public FailedType getFailedType() {
        return failedType;
    }

    public Throwable getCause() {
        return cause;
    }
}
