package com.obrevo.guest.download;

/**
 * 下载状态, stored as an INTEGER column by {@link DownloadStateConverter}: {@link #value()} and
 * {@link #valueOf(int)} are inverses.
 */
public enum DownloadState {
    WAITING(0), STARTED(1), FINISHED(2), STOPPED(3), ERROR(4);

    private final int value;

    DownloadState(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }

    /**
     * The state stored as this number; an unknown number reads as STOPPED.
     */
    public static DownloadState valueOf(int value) {
        for (DownloadState state : values()) {
            if (state.value == value) {
                return state;
            }
        }
        return STOPPED;
    }
}
