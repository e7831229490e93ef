/*
 * Post-processes pattern output: the first e or E splits the text, the marker is kept or becomes
 * x10, and everything after it is set in a superscript span.
 */
package chart.axis.label;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.SuperscriptSpan;

import app.chart.axis.RenderableSeries;

public class SuperscriptLabelFormatter<T extends RenderableSeries> extends PatternLabelFormatter<T>
{
	public final boolean useTimes10;

	public static CharSequence superscriptExponent(CharSequence sequence, boolean useTimes10)
	{
		int indexOfE = -1;
		int sequenceLength = sequence.length();
		for (int eSearchIndex = 0; eSearchIndex < sequenceLength; eSearchIndex++)
		{
			char c = sequence.charAt(eSearchIndex);
			if (c == 'e' || c == 'E')
			{
				indexOfE = eSearchIndex;
				break;
			}
		}
		if (indexOfE != -1)
		{
			SpannableStringBuilder builder = new SpannableStringBuilder();
			CharSequence beforeE = sequence.subSequence(0, indexOfE);
			CharSequence afterE = sequence.subSequence(indexOfE + 1, sequence.length());
			// Without useTimes10 the marker keeps its original case.
			CharSequence transformedE = useTimes10 ? "x10" : String.valueOf(sequence.charAt(indexOfE));

			builder
					.append(beforeE)
					.append(transformedE)
					.append(afterE);

			// For 1.5E3 with useTimes10, x10 gives start 6 and end 7, so 1.5x10 is followed by a
			// raised 3; for 1E-3 the whole -3 is raised.
			final int start = beforeE.length() + transformedE.length();
			final int end = start + afterE.length();
			builder.setSpan(new SuperscriptSpan(), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			return builder;
		}
		else
		{
			// Text without e or E, as from patterns lacking an exponent, comes back unchanged.
			return sequence;
		}
	}

	public SuperscriptLabelFormatter (boolean useTimes10)
	{
		this.useTimes10 = useTimes10;
	}

	@Override
	public CharSequence formatSecondary (double value)
	{
		return superscriptExponent(super.formatSecondary(value), useTimes10);
	}

	@Override
	public CharSequence formatPrimary (double value)
	{
		return superscriptExponent(super.formatPrimary(value), useTimes10);
	}
}
