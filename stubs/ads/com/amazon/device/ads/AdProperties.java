/*
 * Stand-in for the Amazon ads SDK's properties of a loaded ad.
 */
package com.amazon.device.ads;

public class AdProperties {
}
