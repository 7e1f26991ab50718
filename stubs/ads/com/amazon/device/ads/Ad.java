/*
 * Stand-in for the Amazon ads SDK's ad type (no registry serves the SDK): what a listener is told about.
 */
package com.amazon.device.ads;

public interface Ad {
}
