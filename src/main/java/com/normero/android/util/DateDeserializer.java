/*
 * Gson deserializer that turns a JSON string into a Date using the pattern given at construction.
 * Text that cannot be parsed is logged and yields null.
 */
package com.normero.android.util;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

class DateDeserializer implements JsonDeserializer<Date> {

    final String pattern;

    DateDeserializer(String pattern) {
        this.pattern = pattern;
    }

    @Override
    public Date deserialize(JsonElement element, Type arg1,
                            JsonDeserializationContext arg2)  {
        // A new formatter per call, so concurrent deserializations never share one; it uses the
        // default locale and time zone.
        SimpleDateFormat f = new SimpleDateFormat(pattern);
        Date date = null;
        String str = element.getAsString();
        try {
            // parse(String) needs only a matching prefix, so trailing text after the pattern is
            // ignored.
            date = f.parse(str);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

}
