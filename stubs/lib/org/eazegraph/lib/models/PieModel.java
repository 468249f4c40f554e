/*
 * Stand-in for eazegraph's org.eazegraph.lib.models.PieModel (not served): one slice of a PieChart,
 * a label, a value and a colour.
 */
package org.eazegraph.lib.models;

public class PieModel {
    private final String legendLabel;
    private final float value;
    private final int color;

    public PieModel(String legendLabel, float value, int color) {
        this.legendLabel = legendLabel;
        this.value = value;
        this.color = color;
    }

    public String getLegendLabel() {
        return legendLabel;
    }

    public float getValue() {
        return value;
    }

    public int getColor() {
        return color;
    }
}
