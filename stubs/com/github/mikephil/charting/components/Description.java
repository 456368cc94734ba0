// Stand-in for MPAndroidChart's com.github.mikephil.charting.components.Description (com.github.PhilJay:MPAndroidChart, served by no registry here).
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
