package ve.org.yamamotors.utils.utils;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import java.util.LinkedList;

/**
 * This class allows decoding time values represented as seconds into hours, minutes and
 * seconds, and encoding the decoded values using a {@link Context} to get the text that
 * represents these values and use it to show it in a more readable format instead of
 * shoing the time as a single value.
 */
public class TimeDecoder {

	private final boolean includeZeroValues;

	/**
	 * The number of hours given a total time in seconds
	 */
	public final int hours;
	/**
	 * The number of minutes contained in the non taken hours, the minutes
	 * goes between [0..59] as there will be never more than an hour
	 */
	public final int minutes;
	/**
	 * The seconds contained in the non taken by hours & minutes
	 */
	public final int seconds;


	/**
	 * Creates a times decoder to transform the given time in seconds
	 * @param totalSeconds the time in seconds to be transformed into
	 * hours, minutes and seconds
	 */
	public TimeDecoder(int totalSeconds){
		this(totalSeconds, false);
	}


	/**
	 * Creates a times decoder to transform the given time in seconds
	 * @param totalSeconds the time in seconds to be transformed into
	 * hours, minutes and seconds
	 * @param includeZeroValues if a decoded value is zero should the
	 * corresponding text be printed or should be not be taken into account.
	 * If this is true, when calling {@link #format} a String will have
	 * {@link String#format} applied with every {@link #hours}, {@link #minutes}
	 * and {@link #seconds} including those ones that have zero values
	 */
	public TimeDecoder(int totalSeconds, boolean includeZeroValues){
		// Negative input is clamped, so it decodes as zero seconds.
		if(totalSeconds < 0) totalSeconds = 0;
		this.includeZeroValues = includeZeroValues;

		int seconds = totalSeconds;
		int hours = 0;
		int minutes = 0;

		// Example: 3725 gives hours 1 with 125 left, then minutes 2 and seconds 5.
		if(seconds >= 3600){
			hours = seconds / 3600;
			seconds %= 3600;
		}

		if(seconds >= 60){
			minutes = seconds / 60;
			seconds %= 60;
		}

		this.seconds = seconds;
		this.hours = hours;
		this.minutes = minutes;
	}


	/**
	 * Formats the decoded times as a single String from a {@link Context}
	 * text to show the hours, minutes and seconds as a single time represented
	 * as String.
	 * @param hoursTextResId the string to specify that an amount of hours is
	 * decoded from the given totalSeconds for decoding
	 * @param minutesTextResId the string to specify that an amount of minutes
	 * is decoded from the given totalSeconds for decoding
	 * @param secondsTextResId the string to specify that an amount of seconds
	 * is decoded from the given totalSeconds for decoding
	 * @return a String that represents the decoded time with a readable format.
	 * If the amount of hours/minutes/seconds change the hoursTextResId,
	 * minutesTextResId and secondsTextResId respectively must be modified
	 * to show a correct text based on language specific configurations.
	 */
	public String format(Context context, int hoursTextResId, int minutesTextResId, int secondsTextResId, String separator){
		// Each resource string receives its value as a format argument, so it needs a matching
		// placeholder.
		LinkedList<String> timeComponents = new LinkedList<>();

		// Zero units are skipped unless includeZeroValues is set. For example, 3605 yields only
		// the hours and seconds parts.
		if(hours > 0 || includeZeroValues)
			timeComponents.add(context.getString(hoursTextResId, hours));

		if(minutes > 0 || includeZeroValues)
			timeComponents.add(context.getString(minutesTextResId, minutes));

		// Seconds are added when nothing else was, so a total of 0 still yields one component
		// instead of an empty string.
		if(seconds > 0 || includeZeroValues || timeComponents.isEmpty())
			timeComponents.add(context.getString(secondsTextResId, seconds));

		// The separator goes only between components, never at the ends.
		return TextUtils.join(separator, timeComponents);
	}


	/**
	 * Does the same as {@link #format(android.content.Context, int, int, int, String)}
	 * but uses <a href="http://developer.android.com/intl/es/reference/android/content/res/Resources.html#getQuantityString(int, int)">
	 * plurals definitions found in strings xml</a>
	 */
	public String formatQuantity(Context context, int hoursTextResId, int minutesTextResId, int secondsTextResId, String separator){
		LinkedList<String> timeComponents = new LinkedList<>();
		Resources resources = context.getResources();

		if(hours > 0 || includeZeroValues)
			timeComponents.add(resources.getQuantityString(hoursTextResId, hours, hours));

		if(minutes > 0 || includeZeroValues)
			timeComponents.add(resources.getQuantityString(minutesTextResId, minutes, minutes));

		if(seconds > 0 || includeZeroValues || timeComponents.isEmpty())
			timeComponents.add(resources.getQuantityString(secondsTextResId, seconds, seconds));

		return TextUtils.join(separator, timeComponents);
	}
}
