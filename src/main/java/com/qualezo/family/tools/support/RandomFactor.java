package com.qualezo.family.tools.support;

import java.util.Random;

/**
 * Two factors in [0, 1) drawn once per process, so battery estimates stay steady while the app
 * runs.
 */
public class RandomFactor {
    private static final Random RANDOM = new Random();
    private static final double FACTOR = RANDOM.nextDouble();
    private static final double ALT_FACTOR = RANDOM.nextDouble();

    public static double getRandomFactor() {
        return FACTOR;
    }

    public static double getAltRandomFactor() {
        return ALT_FACTOR;
    }
}
