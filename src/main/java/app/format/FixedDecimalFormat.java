package app.format;

import java.text.DecimalFormat;

/**
 * Used to format values to a fixed number of decimals.
 */
public class FixedDecimalFormat extends BaseFormatter {

    protected DecimalFormat format;
    protected int decimals;

    public FixedDecimalFormat(int digits) {
        decimals = digits;
        StringBuffer b = new StringBuffer();
        // Appends one zero per decimal after a single point. For example, 2 gives ".00", and
        // 1234.5 then prints as 1,234.50.
        for (int i = 0; i < digits; i++) {
            if (i == 0) b.append(".");
            b.append("0");
        }
        // With digits 0 or less there is no decimal point and values round to whole numbers.
        // Grouping separators follow the default locale.
        format = new DecimalFormat("###,###,###,##0" + b.toString());
    }

    @Override
    public String formatValue(float value) {
        return format.format(value) ;
    }

    /**
     * Returns the number of decimal digits this formatter uses.
     */
    public int getDecimals() {
        return decimals;
    }
}
