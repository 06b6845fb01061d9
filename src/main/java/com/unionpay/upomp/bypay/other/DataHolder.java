package com.unionpay.upomp.bypay.other;

/**
 * Base type pairing an integer status with a raw byte payload for subclasses.
 */
abstract class DataHolder {

	public int status;
	public byte[] data;

}
