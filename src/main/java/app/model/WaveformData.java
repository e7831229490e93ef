/*
 * Holds one sample of four channel values at a time stamp, with value equality and hashing over
 * all five doubles. The fields are public and mutable, and the channels also have getters.
 */
package app.model;

public final class WaveformData {

    /**
     * Has no getter, unlike the channels, so it is read through the public field.
     */
    public double timeStamp;

    public double channel1;

    public double channel2;

    public double channel3;

    public double channel4;


    public WaveformData(double d, double d2, double d3, double d4, double d5) {
        this.timeStamp = d;
        this.channel1 = d2;
        this.channel2 = d3;
        this.channel3 = d4;
        this.channel4 = d5;
    }

    public final double getChannel1() {
        return this.channel1;
    }

    public final double getChannel2() {
        return this.channel2;
    }


    public final double getChannel3() {
        return this.channel3;
    }


    public final double getChannel4() {
        return this.channel4;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof WaveformData) {
                WaveformData waveformData = (WaveformData) other;
                // Double.compare is used instead of ==, so NaN matches NaN while 0.0 and -0.0
                // differ: Double.compare(0.0, -0.0) returns 1, which makes two samples differing
                // only in that sign unequal.
                if (Double.compare(this.timeStamp, waveformData.timeStamp) == 0 && Double.compare(this.channel1, waveformData.channel1) == 0 && Double.compare(this.channel2, waveformData.channel2) == 0 && Double.compare(this.channel3, waveformData.channel3) == 0 && Double.compare(this.channel4, waveformData.channel4) == 0) {

                    return true;
                }

            }
            return false;
        }
        return true;
    }


    @Override
    public int hashCode() {
        // Double.hashCode follows the same bit-level equality as Double.compare, so equal samples
        // always hash alike. The values are folded with the multiplier 31 in declaration order,
        // time stamp first.
        return (((((((Double.hashCode(this.timeStamp) * 31) + Double.hashCode(this.channel1)) * 31) + Double.hashCode(this.channel2)) * 31) + Double.hashCode(this.channel3)) * 31) + Double.hashCode(this.channel4);
    }

    @Override
    public String toString() {
        return "WaveformData(timeStamp=" + this.timeStamp + ", channel1=" + this.channel1 + ", channel2=" + this.channel2 + ", channel3=" + this.channel3 + ", channel4=" + this.channel4 + ")";
    }
}
