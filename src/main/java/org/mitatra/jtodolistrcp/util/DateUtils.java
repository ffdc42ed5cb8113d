package org.mitatra.jtodolistrcp.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Some date utilities.
 */
public class DateUtils
{
	private List<String> dateFormats;
	
	private SimpleDateFormat sdf;

    /** Short date value (yyyy-MM-dd). */
    private static final String DATE_SHORT = "yyyy-MM-dd";

    /** Middle (European) date value (dd.MM.yyyy HH:mm). */
    private static final String DATE_MIDDLE = "dd.MM.yyyy HH:mm";

    /** Long default date (EEE MMM dd HH:mm:ss zzz yyyy). */
    private static final String DATE_LONG = "EEE MMM dd HH:mm:ss zzz yyyy";
    
    /** Date format for vCalendar (yyyyMMdd'T'HHmmss) */
    private static final String DATE_VCAL = "yyyyMMdd'T'HHmmss";

	/**
	 * Instantiates a new date utility.
	 */
	public DateUtils()
	{
		// The first format that parses wins, so the order of this list decides which format is
		// used for ambiguous input.
		dateFormats = new ArrayList<String>();
        dateFormats.add(DATE_LONG);
        dateFormats.add(DATE_MIDDLE);
        dateFormats.add(DATE_SHORT);
        dateFormats.add(DATE_VCAL);
	}

	/**
	 * Format date time by using the following template 'EEE MMM dd HH:mm:ss zzz yyyy'.
	 * 
	 * @param date
	 *          The date to format
	 * 
	 * @return Formatted date
	 */
	public String format(Date date)
	{
		// Locale.ENGLISH keeps day and month names in English whatever the default locale is.
		sdf = new SimpleDateFormat(DATE_LONG, Locale.ENGLISH);
		return sdf.format(date);
	}
	
    /**
     * Parse a date strings into date object.
     * 
     * @param dateString
     *          The date string to parse
     * @return Date object with the date and time value
     * @throws ParseException
     *           Thrown if the date string is not parseable by a known date format
     */
    public Date parse(String dateString) throws ParseException
    {
        // This initial value is never returned; a date is returned only after a successful parse.
        Date date = new Date();
        boolean found = false;

        // loop over the formats and try to parse the date
        for (int i = 0; i < dateFormats.size() && !found; i++)
        {
            String dateFormat = dateFormats.get(i);
            // Locale.ENGLISH lets the EEE and MMM fields parse English names on any default
            // locale.
            sdf = new SimpleDateFormat(dateFormat, Locale.ENGLISH);
            try
            {
                // On failure the loop moves on to the next format.
                date = sdf.parse(dateString);
                found = true;
            }
            catch (ParseException e)
            {
                // not working
            }
        }

        if (found)
        {
            return date;
        }
        else
        {
            // Offset 0 is used because no format matched at any position; empty input also ends
            // here.
            throw new ParseException("No proper encoding found for input: " + dateString, 0);
        }
    }	
}
