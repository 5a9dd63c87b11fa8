// Stand-in for outside code: the statistics SDK's event names.
package com.meituan.android.common.statistics.entity;

public enum EventName {
    MGE
}
