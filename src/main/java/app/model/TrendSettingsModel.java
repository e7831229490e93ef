/*
 * Holds one trend channel's settings: channel number, parameter name, data type, color, scale,
 * offset, gain and a boolean channel state, with value equality, hashing and a text form. The
 * constructor, equals, hashCode and toString all follow the constructor's argument order rather
 * than the field declaration order. No argument is null-checked, so any of the three strings may
 * be null.
 */
package app.model;

import app.util.MessageBuilder;
import kotlin.jvm.internal.Intrinsics;

public final class TrendSettingsModel {
    public String color;
    public boolean channelState;
    public int channelNumber;
    public String dataType;
    public double gain;
    public double offset;
    public String parameterName;
    public double scale;

    /**
     * Argument order differs from the field declarations. Swapping two doubles such as scale and
     * offset still compiles, so callers must match this order.
     */
    public TrendSettingsModel(int channelNumber, String parameterName, String dataType, String color, double scale, double offset, double gain, boolean channelState) {
        this.channelNumber = channelNumber;
        this.parameterName = parameterName;
        this.dataType = dataType;
        this.color = color;
        this.scale = scale;
        this.offset = offset;
        this.gain = gain;
        this.channelState = channelState;
    }

    public final String getParameterName() {
        return this.parameterName;
    }

    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof TrendSettingsModel) {
                TrendSettingsModel trendSettingsModel = (TrendSettingsModel) obj;
                // Strings compare null-safely and the doubles through Double.compare, so NaN
                // equals NaN and 0.0 differs from -0.0.
                if (this.channelNumber != trendSettingsModel.channelNumber || !Intrinsics.areEqual(this.parameterName, trendSettingsModel.parameterName) || !Intrinsics.areEqual(this.dataType, trendSettingsModel.dataType) || !Intrinsics.areEqual(this.color, trendSettingsModel.color) || Double.compare(this.scale, trendSettingsModel.scale) != 0 || Double.compare(this.offset, trendSettingsModel.offset) != 0 || Double.compare(this.gain, trendSettingsModel.gain) != 0 || this.channelState != trendSettingsModel.channelState) {
                    return false;
                }
            } else {
                return false;
            }
        }
        return true;
    }

    public int hashCode() {
        boolean state;
        // Folds h = h * 31 + fieldHash in constructor order, with 0 for a null string and 1 or 0
        // for channelState; an instance of all zeros, nulls and false hashes to 0.
        int channelHash = Integer.hashCode(this.channelNumber) * 31;
        String name = this.parameterName;
        // Stays 0 when color is null, so a null color adds nothing before the next multiply.
        int colorHash = 0;
        int nameHash = (channelHash + (name != null ? name.hashCode() : 0)) * 31;
        String type = this.dataType;
        int typeHash = (nameHash + (type != null ? type.hashCode() : 0)) * 31;
        String colorValue = this.color;
        if (colorValue != null) {
            colorHash = colorValue.hashCode();
        }
        int gainHash = (((((((typeHash + colorHash) * 31) + Double.hashCode(this.scale)) * 31) + Double.hashCode(this.offset)) * 31) + Double.hashCode(this.gain)) * 31;
        boolean stateValue = this.channelState;
        if (stateValue) {
            state = true;
        } else {
            state = stateValue;
        }
        return gainHash + (state ? 1 : 0);
    }

    public String toString() {
        StringBuilder builder = MessageBuilder.builderOf("TrendSettingsModel(channelNumber=");
        builder.append(this.channelNumber);
        builder.append(", parameterName=");
        builder.append(this.parameterName);
        builder.append(", dataType=");
        builder.append(this.dataType);
        builder.append(", color=");
        builder.append(this.color);
        builder.append(", scale=");
        builder.append(this.scale);
        builder.append(", offset=");
        builder.append(this.offset);
        builder.append(", gain=");
        builder.append(this.gain);
        // The label is written channelstate in lower case, unlike the field name.
        builder.append(", channelstate=");
        builder.append(this.channelState);
        builder.append(")");
        return builder.toString();
    }
}
