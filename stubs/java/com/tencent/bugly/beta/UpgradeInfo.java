package com.tencent.bugly.beta;

/**
 * Stand-in for Bugly's upgrade description; the stand-in never offers one.
 */
public class UpgradeInfo {
}
