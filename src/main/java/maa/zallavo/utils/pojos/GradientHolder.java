/*
 * Holds the start and end colours of a gradient as strings. The class enforces no colour format,
 * so parsing and validation are left to the code that reads the values.
 */
package maa.zallavo.utils.pojos;

public class GradientHolder {
    private String startColor;
    private String endColor;

    public GradientHolder(String startColor, String endColor) {
        this.startColor = startColor;
        this.endColor = endColor;
    }

    public String getEndColor() {
        return endColor;
    }

    public String getStartColor() {
        return startColor;
    }

    public void setEndColor(String endColor) {
        this.endColor = endColor;
    }

    public void setStartColor(String startColor) {
        this.startColor = startColor;
    }
}
