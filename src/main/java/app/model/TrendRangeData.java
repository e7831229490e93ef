/*
 * Holds the minimum and maximum bounds of an x axis and four channels as ten public doubles, with
 * value equality, hashing and a text form over all ten. The constructor, equals, hashCode and
 * toString take the bounds as min-then-max pairs starting with the x axis, an order that differs
 * from the max-first field declarations. Only the four channel maxima have setters; the other
 * fields change by direct assignment.
 */
package app.model;

import app.util.MessageBuilder;

public final class TrendRangeData {
    public double channel1MaxRange;
    public double channel1MinRange;
    public double channel2MaxRange;
    public double channel2MinRange;
    public double channel3MaxRange;
    public double channel3MinRange;
    public double channel4MaxRange;
    public double channel4MinRange;
    public double xAxisMaxRange;
    public double xAxisMinRange;

    /**
     * Arguments pair min then max, first for the x axis and then for channels 1 to 4. Nothing
     * checks that a min is at most its max, and NaN or infinite bounds are stored as given.
     */
    public TrendRangeData(double xAxisMinRange, double xAxisMaxRange, double channel1MinRange, double channel1MaxRange, double channel2MinRange, double channel2MaxRange, double channel3MinRange, double channel3MaxRange, double channel4MinRange, double channel4MaxRange) {
        this.xAxisMinRange = xAxisMinRange;
        this.xAxisMaxRange = xAxisMaxRange;
        this.channel1MinRange = channel1MinRange;
        this.channel1MaxRange = channel1MaxRange;
        this.channel2MinRange = channel2MinRange;
        this.channel2MaxRange = channel2MaxRange;
        this.channel3MinRange = channel3MinRange;
        this.channel3MaxRange = channel3MaxRange;
        this.channel4MinRange = channel4MinRange;
        this.channel4MaxRange = channel4MaxRange;
    }

    /**
     * Plain assignment with no check against channel1MinRange.
     */
    public final void setChannel1MaxRange(double value) {
        this.channel1MaxRange = value;
    }

    public final void setChannel2MaxRange(double value) {
        this.channel2MaxRange = value;
    }

    public final void setChannel3MaxRange(double value) {
        this.channel3MaxRange = value;
    }

    public final void setChannel4MaxRange(double value) {
        this.channel4MaxRange = value;
    }

    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof TrendRangeData) {
                TrendRangeData trendRangeData = (TrendRangeData) obj;
                // Double.compare makes NaN equal NaN and 0.0 differ from -0.0, which keeps equals
                // consistent with the Double.hashCode values used in hashCode.
                if (Double.compare(this.xAxisMinRange, trendRangeData.xAxisMinRange) != 0 || Double.compare(this.xAxisMaxRange, trendRangeData.xAxisMaxRange) != 0 || Double.compare(this.channel1MinRange, trendRangeData.channel1MinRange) != 0 || Double.compare(this.channel1MaxRange, trendRangeData.channel1MaxRange) != 0 || Double.compare(this.channel2MinRange, trendRangeData.channel2MinRange) != 0 || Double.compare(this.channel2MaxRange, trendRangeData.channel2MaxRange) != 0 || Double.compare(this.channel3MinRange, trendRangeData.channel3MinRange) != 0 || Double.compare(this.channel3MaxRange, trendRangeData.channel3MaxRange) != 0 || Double.compare(this.channel4MinRange, trendRangeData.channel4MinRange) != 0 || Double.compare(this.channel4MaxRange, trendRangeData.channel4MaxRange) != 0) {
                    return false;
                }
            } else {
                return false;
            }
        }
        return true;
    }

    public int hashCode() {
        // Folds h = h * 31 + Double.hashCode(field) in constructor order, where Double.hashCode
        // xors the high and low 32 bits of the raw bits. All zeros give 0. All zeros except
        // channel4MaxRange = 1.0 give 0x3FF00000, that is 1072693248, because the last field is
        // added without a multiply.
        return (((((((((((((((((Double.hashCode(this.xAxisMinRange) * 31) + Double.hashCode(this.xAxisMaxRange)) * 31) + Double.hashCode(this.channel1MinRange)) * 31) + Double.hashCode(this.channel1MaxRange)) * 31) + Double.hashCode(this.channel2MinRange)) * 31) + Double.hashCode(this.channel2MaxRange)) * 31) + Double.hashCode(this.channel3MinRange)) * 31) + Double.hashCode(this.channel3MaxRange)) * 31) + Double.hashCode(this.channel4MinRange)) * 31) + Double.hashCode(this.channel4MaxRange);
    }

    public String toString() {
        // Prints the ten bounds in constructor order, such as TrendRangeData(xAxisMinRange=0.0,
        // xAxisMaxRange=10.0, ...), using StringBuilder's double formatting.
        StringBuilder builder = MessageBuilder.builderOf("TrendRangeData(xAxisMinRange=");
        builder.append(this.xAxisMinRange);
        builder.append(", xAxisMaxRange=");
        builder.append(this.xAxisMaxRange);
        builder.append(", channel1MinRange=");
        builder.append(this.channel1MinRange);
        builder.append(", channel1MaxRange=");
        builder.append(this.channel1MaxRange);
        builder.append(", channel2MinRange=");
        builder.append(this.channel2MinRange);
        builder.append(", channel2MaxRange=");
        builder.append(this.channel2MaxRange);
        builder.append(", channel3MinRange=");
        builder.append(this.channel3MinRange);
        builder.append(", channel3MaxRange=");
        builder.append(this.channel3MaxRange);
        builder.append(", channel4MinRange=");
        builder.append(this.channel4MinRange);
        builder.append(", channel4MaxRange=");
        builder.append(this.channel4MaxRange);
        builder.append(")");
        return builder.toString();
    }
}
