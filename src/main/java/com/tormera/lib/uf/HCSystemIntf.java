/*
 * Declares an empty interface with no methods.
 */
package com.tormera.lib.uf;

public interface HCSystemIntf {
}
