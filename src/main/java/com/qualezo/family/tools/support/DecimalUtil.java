/*
 * Divides two longs with BigDecimal and rounds the quotient half-up to the given number of decimal
 * places.
 */
package com.qualezo.family.tools.support;

import java.math.BigDecimal;

public class DecimalUtil {

    public static String divideToString(long v1,long v2, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException("保留的小数位数必须大于零");
        }
        BigDecimal dividend=new BigDecimal(v1);
        BigDecimal divisor=new BigDecimal(v2);
        // For example, 2/3 at scale 2 gives "0.67", and a zero divisor throws ArithmeticException.
        BigDecimal quotient= dividend.divide(divisor,scale, BigDecimal.ROUND_HALF_UP);
        return quotient.toString();
    }

}
