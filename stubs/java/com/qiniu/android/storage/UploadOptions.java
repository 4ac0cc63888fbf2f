package com.qiniu.android.storage;

/**
 * Stand-in for Qiniu's per-upload options (none are used).
 */
public final class UploadOptions {
}
