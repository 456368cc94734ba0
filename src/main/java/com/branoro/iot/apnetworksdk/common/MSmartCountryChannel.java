/*
 * Plain holder of one country's channel plan, set once by the constructor. Java bytes are signed,
 * so values above 127 read back negative.
 */
package com.branoro.iot.apnetworksdk.common;

/**
 * @description 该类是对应每个国家的信道信息
 */
public class MSmartCountryChannel {
	public byte first_channel;
	public byte num_of_channel;
	public byte max_tx_power;
	public boolean isDFS;
	
	public MSmartCountryChannel(byte first_chan, byte num_chan, byte max_tx_pwr, boolean isDfs){
		first_channel = first_chan;
		num_of_channel = num_chan;
		max_tx_power = max_tx_pwr;
		isDFS = isDfs;
	}
}
