/*
 * Draws bounded random integers, using a new Random on each call.
 */
package com.beltavik.PaymentGateway.utility;

import java.util.Random;

public class ServiceUtility {

    /** A random int from min to max, both included. */
    public static int randInt(int min, int max) {
        // With min 1 and max 6, nextInt(6) gives 0 to 5, and adding 1 gives 1 to 6.
        return new Random().nextInt((max - min) + 1) + min;
    }
}
