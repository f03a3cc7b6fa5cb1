/*
 * Provides two stateless list helpers: sentenceSplit turns a sentence into its words and shuffle
 * puts items in random order. Each always returns a new ArrayList that the caller may change.
 */
package com.zendabex.student.ai.mvp.utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Sentence helpers for the word-ordering exercises.
 */
public class StringUtils {

    private StringUtils() {
        throw new IllegalStateException("you can't instantiate me!");
    }

    /**
     * The words of a sentence, split at white space; punctuation stays with its word ("I like
     * apples." gives "I", "like", "apples."). The list is a new, changeable one; a null or blank
     * sentence gives an empty list.
     */
    public static List<String> sentenceSplit(String sentence) {
        List<String> words = new ArrayList<>();
        if (sentence == null) {
            return words;
        }
        // Trimming first keeps split from producing an empty first word. "  I  like " is trimmed
        // to "I  like", and \\s+ treats the double space as one gap, giving "I" and "like".
        String trimmed = sentence.trim();
        if (trimmed.isEmpty()) {
            return words;
        }
        Collections.addAll(words, trimmed.split("\\s+"));
        return words;
    }

    /**
     * A shuffled copy of the list; the list given is not changed.
     */
    public static <T> List<T> shuffle(List<T> list) {
        List<T> copy = list == null ? new ArrayList<T>() : new ArrayList<T>(list);
        // Collections.shuffle uses its own default random source, so the order cannot be
        // reproduced from a seed.
        Collections.shuffle(copy);
        return copy;
    }
}
