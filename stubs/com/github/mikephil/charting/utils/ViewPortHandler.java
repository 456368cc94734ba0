// Stand-in for MPAndroidChart's com.github.mikephil.charting.utils.ViewPortHandler (com.github.PhilJay:MPAndroidChart, served by no registry here).
package com.github.mikephil.charting.utils;

/** The chart's drawing area; handed to value formatters. This stand-in draws nothing, so it holds none. */
public class ViewPortHandler {
}
