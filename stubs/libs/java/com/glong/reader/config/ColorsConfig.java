// Stand-in for the ReaderView library (com.glong.reader), which no registry serves; written from
// this app's callers.
package com.glong.reader.config;

/**
 * Colours of the page text and of the small status line under it.
 */
public class ColorsConfig {

    private int textColor = 0xFF333333;
    private int batteryColor = 0xFF999999;

    public ColorsConfig() {
    }

    public ColorsConfig(int textColor, int batteryColor) {
        this.textColor = textColor;
        this.batteryColor = batteryColor;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public int getBatteryColor() {
        return batteryColor;
    }

    public void setBatteryColor(int batteryColor) {
        this.batteryColor = batteryColor;
    }
}
