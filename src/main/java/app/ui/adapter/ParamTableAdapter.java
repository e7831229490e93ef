/*
 * Fills a RecyclerView of parameter rows from a FileGroupViewModel. onCreateViewHolder inflates
 * view_tablerow_item, and onBindViewHolder writes the ID, name, max, min and value of the
 * ViewParameterDetails at each position into that row. Colour marks state: the ID is coloured by
 * readOnly and runSet, and the value turns red when modified. Numbers follow decimalPoint, or
 * become hex when decimalPoint is 0 and attribute bit 0x40 is set.
 */
package app.ui.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renbevik.deltadrivetool.R;

import app.ui.filelist.task.FileGroupViewModel;
import app.viewdetails.ViewParameterDetails;

import java.util.Arrays;
import java.util.Locale;

/**
 * Shows one row per entry of viewModel.groupDetails. The list is read on every bind and count, so
 * changes appear only after the adapter is notified.
 */
public final class ParamTableAdapter extends RecyclerView.Adapter {
    /**
     * Swapping this model for another leaves the shown rows stale until the adapter is notified.
     */
    public FileGroupViewModel viewModel;

    public ParamTableAdapter(FileGroupViewModel fileGroupViewModel) {
        viewModel = fileGroupViewModel;
    }

    /**
     * Keeps no view references, so every bind looks up each TextView on itemView with
     * findViewById.
     */
    public static final class ParamViewHolder extends RecyclerView.ViewHolder {

        public ParamViewHolder(View view) {
            super(view);
        }
    }

    @Override
    public int getItemCount() {
        return viewModel.groupDetails.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ParamViewHolder paramViewHolder = (ParamViewHolder) viewHolder;
        ViewParameterDetails viewParameterDetails = viewModel.groupDetails.get(position);
        ViewParameterDetails viewParameterDetails2 = viewParameterDetails;
        View view = paramViewHolder.itemView;
        // readOnly takes precedence over runSet. The ID colour is set on every bind because a
        // recycled row keeps its previous colour.
        if (viewParameterDetails2.readOnly) {
            ((TextView) view.findViewById(R.id.viewParamID)).setTextColor(Color.BLACK);
        } else if (viewParameterDetails2.runSet) {
            ((TextView) view.findViewById(R.id.viewParamID)).setTextColor(Color.parseColor("#017312"));
        } else {
            ((TextView) view.findViewById(R.id.viewParamID)).setTextColor(Color.parseColor("#0087DC"));
        }
        TextView textView = (TextView) view.findViewById(R.id.viewParamID);
        textView.setText(viewParameterDetails2.paramNo);
        TextView textView2 = (TextView) view.findViewById(R.id.viewParamName);
        textView2.setText(viewParameterDetails2.paramName);
        String maxText;
        String minText;
        String valueText;
        // Whole-number display; hex is chosen only when there are no decimals and bit 0x40 of
        // attribute is set.
        if (viewParameterDetails2.decimalPoint == 0) {
            if ((viewParameterDetails2.attribute & 0x40) != 0) {
                // Flag 0x40: values are shown as zero-padded four-digit hex with an "H" suffix
                String hexFormat = "%4s";
                // The double is truncated to int first, and a negative value yields eight hex
                // digits, which the four-wide padding does not shorten.
                String hexString = Integer.toHexString((int) viewParameterDetails2.paramMaxVal);
                String hexString2 = Integer.toHexString((int) viewParameterDetails2.paramMinVal);
                String hexString3 = Integer.toHexString((int) viewParameterDetails2.paramValue);
                // A fixed locale keeps the upper-casing independent of the device language.
                Locale locale = Locale.ENGLISH;
                String upperCase = hexString.toUpperCase(locale);
                String zero = "0";
                String space = " ";
                // Right-aligns in four characters and turns the leading spaces into zeros. For
                // example, value 26.0 gives 1a, then 1A, then "  1A", then 001A, and finally
                // 001AH. Values above FFFF keep all their digits.
                String padded = kotlin.text.StringsKt.replace(String.format(hexFormat, Arrays.copyOf(new Object[]{upperCase}, 1)), space, zero, false);
                StringBuilder maxBuilder = new StringBuilder();
                maxBuilder.append(padded);
                maxBuilder.append('H');
                maxText = maxBuilder.toString();
                String upperCase2 = hexString2.toUpperCase(locale);
                String padded2 = kotlin.text.StringsKt.replace(String.format(hexFormat, Arrays.copyOf(new Object[]{upperCase2}, 1)), space, zero, false);
                StringBuilder minBuilder = new StringBuilder();
                minBuilder.append(padded2);
                minBuilder.append('H');
                minText = minBuilder.toString();
                String upperCase3 = hexString3.toUpperCase(locale);
                String padded3 = kotlin.text.StringsKt.replace(String.format(hexFormat, Arrays.copyOf(new Object[]{upperCase3}, 1)), space, zero, false);
                StringBuilder valueBuilder = new StringBuilder();
                valueBuilder.append(padded3);
                valueBuilder.append('H');
                valueText = valueBuilder.toString();
            } else {
                // %.0f rounds to the nearest whole number, so 12.5 becomes 13 and -3.7 becomes -4.
                maxText = String.format("%.0f", Arrays.copyOf(new Object[]{viewParameterDetails2.paramMaxVal}, 1));
                minText = String.format("%.0f", Arrays.copyOf(new Object[]{viewParameterDetails2.paramMinVal}, 1));
                valueText = String.format("%.0f", Arrays.copyOf(new Object[]{viewParameterDetails2.paramValue}, 1));
            }
        } else {
            // Builds the format pattern from decimalPoint, so 2 gives %.2f and 1.5 shows as 1.50.
            // String.format without a locale uses the device default, so the decimal separator can
            // be a comma.
            StringBuilder formatBuilder = new StringBuilder();
            formatBuilder.append("%.");
            formatBuilder.append(viewParameterDetails2.decimalPoint);
            formatBuilder.append('f');
            String decimalFormat = formatBuilder.toString();
            maxText = String.format(decimalFormat, Arrays.copyOf(new Object[]{viewParameterDetails2.paramMaxVal}, 1));
            minText = String.format(decimalFormat, Arrays.copyOf(new Object[]{viewParameterDetails2.paramMinVal}, 1));
            valueText = String.format(decimalFormat, Arrays.copyOf(new Object[]{viewParameterDetails2.paramValue}, 1));
        }
        // Max and min are never recoloured here, so they keep their layout colour; only the ID and
        // value change colour.
        TextView textView3 = (TextView) view.findViewById(R.id.viewParamMax);
        textView3.setText(maxText);
        TextView textView4 = (TextView) view.findViewById(R.id.viewParamMin);
        textView4.setText(minText);
        // Both branches set a colour so a recycled row never keeps the
        // modified highlight.
        if (viewParameterDetails2.modified) {
            ((TextView) view.findViewById(R.id.viewParamVal)).setTextColor(Color.RED);
        } else {
            ((TextView) view.findViewById(R.id.viewParamVal)).setTextColor(Color.BLACK);
        }
        TextView textView5 = (TextView) view.findViewById(R.id.viewParamVal);
        textView5.setText(valueText);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflating against the parent with attachToRoot false gives the row the parent's layout
        // params while leaving the attaching to RecyclerView.
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.view_tablerow_item, viewGroup, false);
        return new ParamViewHolder(inflate);
    }
}
