/*
 * Holds one shared MatrixExtension in a static field, null until assigned.
 */
package com.qiqi.matrix;

public class Main {
    public static MatrixExtension matrixExtension;
}
