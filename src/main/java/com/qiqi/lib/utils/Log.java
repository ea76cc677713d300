/*
 * Prints each given message on its own line to standard output.
 */
package com.qiqi.lib.utils;

public class Log {
    public static void i(String msg) {
        System.out.println(msg);
    }
}
