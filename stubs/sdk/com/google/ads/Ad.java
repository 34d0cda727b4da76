// Stand-in for the old AdMob SDK (com.google.ads), which no registry serves: an ad that listeners are told about.
package com.google.ads;

/**
 * Empty here; the SDK's Ad declares loading, readiness and listener methods.
 */
public interface Ad {
}
