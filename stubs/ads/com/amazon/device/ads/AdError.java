/*
 * Stand-in for the Amazon ads SDK's load error.
 */
package com.amazon.device.ads;

public class AdError {
}
