/*
 * Formats a double with exactly one decimal place, for example 2 gives "2.0".
 */
package com.qualezo.family.tools.support;

import java.text.DecimalFormat;

public class DecimalFormatter {
    static DecimalFormat FORMAT = new DecimalFormat("0.0");

    static public String format(double value) {
        return FORMAT.format(value);
    }
}
