/*
 * Turns an LRC text stream into timed LRC entries, one entry per leading time tag. parse reads the
 * stream line by line, keeps the last whole-line offset tag, and turns each leading tag into a
 * start time through toMillis. Only after the whole stream is read does it sort the entries, shift
 * every start by the offset and set each entry's end to the next entry's start.
 */
package com.zendabex.student.ai.mvp.utils;

import com.zendabex.student.ai.mvp.model.entity.LRC;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads a .lrc subtitle file. A line is one or more time tags followed by its text, e.g.
 * "[00:12.50]Hello!" or "[01:02.3][01:30.03]Again."; tags such as "[ti:...]" or "[offset:...]"
 * that are not times are skipped (an offset is applied). Each line ends where the next begins.
 */
public class LrcParse {

    /**
     * Minutes take one to three digits and seconds one or two, and the optional fraction takes one
     * to three digits after either '.' or ':'.
     */
    private static final Pattern TIME_TAG = Pattern.compile("\\[(\\d{1,3}):(\\d{1,2})(?:[.:](\\d{1,3}))?\\]");
    /**
     * Used with matches(), so an offset tag counts only when it fills the whole line; the value is
     * in milliseconds.
     */
    private static final Pattern OFFSET_TAG = Pattern.compile("\\[offset:\\s*([+-]?\\d+)\\s*\\]", Pattern.CASE_INSENSITIVE);

    private LrcParse() {
        throw new IllegalStateException("you can't instantiate me!");
    }

    /**
     * The subtitle lines in time order. The stream is read as UTF-8 and is not closed here.
     */
    public static List<LRC> parse(InputStream inputStream) throws IOException {
        List<LRC> list = new ArrayList<>();
        long offset = 0;
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.UTF_8));
        String line;
        while ((line = reader.readLine()) != null) {
            line = line.trim();
            // A byte order mark at the start of the file is not part of the first tag.
            if (line.startsWith("\uFEFF")) {
                line = line.substring(1);
            }
            if (line.isEmpty()) {
                continue;
            }
            Matcher offsetMatcher = OFFSET_TAG.matcher(line);
            if (offsetMatcher.matches()) {
                // The last offset line wins, and it applies to every entry, including those read
                // before it.
                offset = Long.parseLong(offsetMatcher.group(1));
                continue;
            }
            Matcher matcher = TIME_TAG.matcher(line);
            List<Long> times = new ArrayList<>();
            int textStart = 0;
            // Only tags at the very start (one after the other) belong to this line.
            while (matcher.find() && matcher.start() == textStart) {
                times.add(toMillis(matcher));
                textStart = matcher.end();
            }
            // Metadata such as "[ti:...]" and lines with text before their first tag end here.
            if (times.isEmpty()) {
                continue;
            }
            String text = line.substring(textStart).trim();
            for (Long time : times) {
                list.add(new LRC(time, Long.MAX_VALUE, text));
            }
        }
        Collections.sort(list, new Comparator<LRC>() {
            @Override
            public int compare(LRC o1, LRC o2) {
                // Collections.sort is stable, so entries with equal starts keep their file order.
                return Long.compare(o1.getStartTime(), o2.getStartTime());
            }
        });
        // A positive offset shows the lines earlier.
        for (LRC lrc : list) {
            // Every start moves by the same amount, so the sorted order holds; clamping can make
            // several starts 0. With an offset of 500, 300 becomes 0 and 1200 becomes 700.
            lrc.setStartTime(Math.max(0, lrc.getStartTime() - offset));
        }
        for (int i = 0; i < list.size() - 1; i++) {
            // The last entry keeps Long.MAX_VALUE as its end.
            list.get(i).setEndTime(list.get(i + 1).getStartTime());
        }
        return list;
    }

    private static long toMillis(Matcher matcher) {
        long minutes = Long.parseLong(matcher.group(1));
        long seconds = Long.parseLong(matcher.group(2));
        long millis = 0;
        String fraction = matcher.group(3);
        if (fraction != null) {
            // "5" is 500 ms, "50" is 500 ms, "500" is 500 ms.
            millis = Long.parseLong(fraction);
            if (fraction.length() == 1) {
                millis *= 100;
            } else if (fraction.length() == 2) {
                millis *= 10;
            }
        }
        // For "[01:02.3]": (1 * 60 + 2) * 1000 + 300 = 62300.
        return (minutes * 60 + seconds) * 1000 + millis;
    }
}
