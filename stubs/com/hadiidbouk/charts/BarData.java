// Stand-in for com.hadiidbouk.charts (no registry here serves it): one bar of ChartProgressBar,
// its title, value (the bar's height) and pin text.
package com.hadiidbouk.charts;

public class BarData {
    private final String barTitle;
    private final float barValue;
    private final String pinText;

    public BarData(String barTitle, float barValue, String pinText) {
        this.barTitle = barTitle;
        this.barValue = barValue;
        this.pinText = pinText;
    }

    public String getBarTitle() {
        return barTitle;
    }

    public float getBarValue() {
        return barValue;
    }

    public String getPinText() {
        return pinText;
    }
}
