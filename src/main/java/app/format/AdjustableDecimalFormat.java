package app.format;

import java.text.DecimalFormat;

/**
 * Used to format values to a number of decimals that can be changed later.
 */
public class AdjustableDecimalFormat extends BaseFormatter {

    protected DecimalFormat format;
    protected int decimals;

    public AdjustableDecimalFormat(int digits) {
        setDecimals(digits);
    }


    @Override
    public String formatValue(float value) {
        return format.format(value) ;
    }


    /**
     * Sets number of decimals to show.
     */
    public void setDecimals(int digits) {
        // Rebuilds the pattern the same way as the constructor. For example, 3 gives ".000", so
        // 0.5 prints as 0.500.
        decimals = digits;
        StringBuffer b = new StringBuffer();
        for (int i = 0; i < digits; i++) {
            if (i == 0) b.append(".");
            b.append("0");
        }
        // Replaces the formatter, so every later formatValue call uses the new precision.
        format = new DecimalFormat("###,###,###,##0" + b.toString());
    }
}
