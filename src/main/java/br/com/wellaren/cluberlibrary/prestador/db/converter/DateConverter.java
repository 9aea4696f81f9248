package br.com.wellaren.cluberlibrary.prestador.db.converter;

import androidx.room.TypeConverter;

import java.util.Date;

/**
 * Stores dates as epoch milliseconds; null stays null both ways.
 */
public class DateConverter {
    @TypeConverter
    public static Date fromTimestamp(Long value) {
        // Only null maps to null; 0 becomes the epoch start, not a missing date.
        return value == null ? null : new Date(value);
    }

    @TypeConverter
    public static Long dateToTimestamp(Date date) {
        return date == null ? null : date.getTime();
    }
}
