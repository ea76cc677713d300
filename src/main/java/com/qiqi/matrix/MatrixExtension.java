/*
 * Carries an optional application name; the constructor keeps nothing from its argument.
 */
package com.qiqi.matrix;

public class MatrixExtension {
    public String applicationName;

    public MatrixExtension(Object project) {
    }
}
