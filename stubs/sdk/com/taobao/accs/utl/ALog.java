package com.taobao.accs.utl;

// 代替 ACCS 的日志开关 ALog
public class ALog {
    public static boolean isPrintLog = false;
}
