/*
 * A single-method check that returns an int status; each implementation decides what to probe.
 */
package com.branoro.iot.msmart.wifi;

/**
 * 任务状态检测探针：0表示成功，其他值为失败状态码
 */
interface StatusProbe {
    int probe();
}
