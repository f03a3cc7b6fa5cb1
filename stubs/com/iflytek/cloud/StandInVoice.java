// Stand-in for the iFlytek MSC speech SDK (com.iflytek.cloud, not served by Maven Central): only what
// this app calls, written from its call sites.
package com.iflytek.cloud;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The audio side of this stand-in (not part of the real SDK). Audio is 16-bit mono PCM.
 * <p>
 * The synthesizer has no human voice: it "speaks" a text as a tone code, one 40 ms tone per
 * character (a-z, 0-9 and the apostrophe each have their own frequency, 400 Hz + 90 Hz * index;
 * other letters, e.g. Chinese, share one extra tone), with 120 ms of silence between words and
 * 300 ms after a sentence. The recognizer and the evaluator decode that code back into words, so
 * audio made by {@link #render} (for example fed to the microphone of a Robolectric test through
 * ShadowAudioRecord) is understood word by word. Other audio (a human voice, noise) is measured by
 * its energy only: voiced stretches are found, but no words are read from them.
 */
public final class StandInVoice {

    public static final int SAMPLE_RATE = 16000;

    static final String ALPHABET = "abcdefghijklmnopqrstuvwxyz0123456789'";
    /** The tone for any other letter or digit (for example a Chinese character). */
    static final int FILLER = ALPHABET.length();

    static final int SYMBOL_MS = 40;
    static final int WORD_GAP_MS = 120;
    static final int SENTENCE_GAP_MS = 300;
    static final int EDGE_MS = 200;
    static final double AMPLITUDE = 0.4 * 32767;

    /** A 10 ms frame whose RMS is above this counts as voiced (about -40 dBFS). */
    static final double VOICE_RMS = 300;
    /** Voiced runs closer than this are one stretch of speech. */
    static final int MERGE_GAP_FRAMES = 6;
    /** A decoded window is a code symbol when this share of its energy is at one code frequency. */
    static final double TONE_SHARE = 0.6;

    private StandInVoice() {
    }

    static double frequency(int symbol) {
        return 400 + 90.0 * symbol;
    }

    /** Renders text as tone-code speech at {@link #SAMPLE_RATE}. */
    public static short[] render(String text) {
        return render(text, SAMPLE_RATE);
    }

    public static short[] render(String text, int rate) {
        List<Token> tokens = tokenize(text);
        int symbolLen = rate * SYMBOL_MS / 1000;
        int total = 2 * rate * EDGE_MS / 1000;
        for (int t = 0; t < tokens.size(); t++) {
            total += tokens.get(t).content.length() * symbolLen + gapAfter(tokens, t, rate);
        }
        short[] pcm = new short[total];
        int pos = rate * EDGE_MS / 1000;
        int ramp = rate * 4 / 1000;
        for (int t = 0; t < tokens.size(); t++) {
            String word = tokens.get(t).content.toLowerCase(Locale.US);
            for (int c = 0; c < word.length(); c++) {
                int symbol = ALPHABET.indexOf(word.charAt(c));
                double w = 2 * Math.PI * frequency(symbol >= 0 ? symbol : FILLER) / rate;
                for (int n = 0; n < symbolLen; n++) {
                    double gain = 1;
                    int edge = Math.min(n, symbolLen - 1 - n);
                    if (edge < ramp) {
                        double x = Math.sin(0.5 * Math.PI * edge / ramp);
                        gain = x * x;
                    }
                    pcm[pos + n] = (short) Math.round(AMPLITUDE * gain * Math.sin(w * n));
                }
                pos += symbolLen;
            }
            pos += gapAfter(tokens, t, rate);
        }
        return pcm;
    }

    private static int gapAfter(List<Token> tokens, int t, int rate) {
        if (t + 1 >= tokens.size()) {
            return 0;
        }
        boolean newSentence = tokens.get(t + 1).sentence != tokens.get(t).sentence;
        return rate * (newSentence ? SENTENCE_GAP_MS : WORD_GAP_MS) / 1000;
    }

    /** A word of a text: [start, end) in the text, and the sentence it belongs to. */
    static final class Token {
        /** The word as written (a typographic apostrophe made plain). */
        String content;
        /** Lower case, only the characters of the tone code: what decoding it gives back. */
        String norm;
        int sentence;
        int start;
        int end;
    }

    /**
     * Splits a text into words the way the code speaks them: runs of letters and digits, with an
     * apostrophe kept only inside a word ("don't"). A '.', '!' or '?' after a word ends a sentence.
     */
    static List<Token> tokenize(String text) {
        List<Token> tokens = new ArrayList<>();
        String s = text == null ? "" : text.replace('\u2019', '\'');
        int sentence = 0;
        int i = 0;
        while (i < s.length()) {
            char c = s.charAt(i);
            if (!Character.isLetterOrDigit(c)) {
                if ((c == '.' || c == '!' || c == '?') && !tokens.isEmpty()
                        && tokens.get(tokens.size() - 1).sentence == sentence) {
                    sentence++;
                }
                i++;
                continue;
            }
            int start = i;
            while (i < s.length() && (Character.isLetterOrDigit(s.charAt(i)) || (s.charAt(i) == '\''
                    && i + 1 < s.length() && Character.isLetterOrDigit(s.charAt(i + 1))))) {
                i++;
            }
            Token token = new Token();
            token.content = s.substring(start, i);
            token.start = start;
            token.end = i;
            token.sentence = sentence;
            StringBuilder norm = new StringBuilder();
            String lower = token.content.toLowerCase(Locale.US);
            for (int k = 0; k < lower.length(); k++) {
                if (ALPHABET.indexOf(lower.charAt(k)) >= 0) {
                    norm.append(lower.charAt(k));
                }
            }
            token.norm = norm.toString();
            tokens.add(token);
        }
        return tokens;
    }

    /** A 44-byte WAV header followed by the samples. */
    public static byte[] wav(short[] pcm, int count, int rate) {
        byte[] out = new byte[44 + count * 2];
        int dataLen = count * 2;
        putAscii(out, 0, "RIFF");
        putInt(out, 4, 36 + dataLen);
        putAscii(out, 8, "WAVE");
        putAscii(out, 12, "fmt ");
        putInt(out, 16, 16);
        putShort(out, 20, 1);
        putShort(out, 22, 1);
        putInt(out, 24, rate);
        putInt(out, 28, rate * 2);
        putShort(out, 32, 2);
        putShort(out, 34, 16);
        putAscii(out, 36, "data");
        putInt(out, 40, dataLen);
        toBytes(pcm, 0, count, out, 44);
        return out;
    }

    static byte[] toBytes(short[] pcm, int from, int count) {
        byte[] out = new byte[count * 2];
        toBytes(pcm, from, count, out, 0);
        return out;
    }

    private static void toBytes(short[] pcm, int from, int count, byte[] out, int at) {
        for (int i = 0; i < count; i++) {
            short v = pcm[from + i];
            out[at + 2 * i] = (byte) v;
            out[at + 2 * i + 1] = (byte) (v >> 8);
        }
    }

    /**
     * Little-endian 16-bit samples from bytes. A WAV file given whole is accepted: its header is
     * skipped up to the data chunk.
     */
    static short[] fromBytes(byte[] data, int offset, int length) {
        if (data == null || length <= 0) {
            return new short[0];
        }
        int start = offset;
        int end = Math.min(data.length, offset + length);
        if (end - start >= 12 && "RIFF".equals(ascii(data, start)) && "WAVE".equals(ascii(data, start + 8))) {
            int p = start + 12;
            while (p + 8 <= end) {
                String id = ascii(data, p);
                int size = (data[p + 4] & 0xff) | (data[p + 5] & 0xff) << 8 | (data[p + 6] & 0xff) << 16
                        | (data[p + 7] & 0xff) << 24;
                if ("data".equals(id)) {
                    start = p + 8;
                    if (size >= 0 && start + size < end) {
                        end = start + size;
                    }
                    break;
                }
                p += 8 + Math.max(0, size);
            }
            if (p + 8 > end) {
                start = Math.min(end, offset + 44);
            }
        }
        int count = (end - start) / 2;
        short[] pcm = new short[count];
        for (int i = 0; i < count; i++) {
            pcm[i] = (short) ((data[start + 2 * i] & 0xff) | (data[start + 2 * i + 1] << 8));
        }
        return pcm;
    }

    /** Writes the samples to path: WAV when wav is true, else raw PCM. */
    static void writeFile(String path, short[] pcm, int count, int rate, boolean wav) throws IOException {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs() && !parent.exists()) {
            throw new IOException("cannot create " + parent);
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(wav ? wav(pcm, count, rate) : toBytes(pcm, 0, count));
        }
    }

    static boolean wantsWav(String path, String audioFormat) {
        if (audioFormat != null && !audioFormat.isEmpty()) {
            return audioFormat.toLowerCase(Locale.US).contains("wav");
        }
        return path != null && path.toLowerCase(Locale.US).endsWith(".wav");
    }

    static double rms(short[] pcm, int from, int to) {
        if (to <= from) {
            return 0;
        }
        double sum = 0;
        for (int i = from; i < to; i++) {
            sum += (double) pcm[i] * pcm[i];
        }
        return Math.sqrt(sum / (to - from));
    }

    /** The 0..30 volume that the listeners get: 0 at -60 dBFS and below, 30 at full scale. */
    static int volume(short[] pcm, int from, int to) {
        double r = rms(pcm, from, to);
        if (r <= 0) {
            return 0;
        }
        double db = 20 * Math.log10(r / 32768.0);
        return (int) Math.max(0, Math.min(30, Math.round((db + 60) / 2)));
    }

    /** Per 10 ms frame: is it voiced. */
    static boolean[] voicedFrames(short[] pcm, int count, int rate) {
        int frame = Math.max(1, rate / 100);
        boolean[] voiced = new boolean[count / frame];
        for (int f = 0; f < voiced.length; f++) {
            voiced[f] = rms(pcm, f * frame, (f + 1) * frame) > VOICE_RMS;
        }
        return voiced;
    }

    /** A stretch of voice: frames [startFrame, endFrame), and the word read from it, if any. */
    static final class Segment {
        int startFrame;
        int endFrame;
        double rms;
        /** Most of its windows are code tones. */
        boolean coded;
        /** The decoded word (may be empty when only filler tones were heard). */
        String text = "";
        /** Mean share of window energy at the decoded tone, 0..1. */
        double confidence;
    }

    /** Finds the voiced stretches and decodes the ones that carry tone code. */
    static List<Segment> analyse(short[] pcm, int count, int rate) {
        int frame = Math.max(1, rate / 100);
        boolean[] voiced = voicedFrames(pcm, count, rate);
        List<Segment> segments = new ArrayList<>();
        int f = 0;
        while (f < voiced.length) {
            if (!voiced[f]) {
                f++;
                continue;
            }
            int start = f;
            int end = f;
            int gap = 0;
            while (f < voiced.length) {
                if (voiced[f]) {
                    end = f + 1;
                    gap = 0;
                } else if (++gap >= MERGE_GAP_FRAMES) {
                    break;
                }
                f++;
            }
            if (end - start >= 2) {
                Segment segment = new Segment();
                segment.startFrame = start;
                segment.endFrame = end;
                segment.rms = rms(pcm, start * frame, Math.min(count, end * frame));
                decode(pcm, count, rate, segment);
                segments.add(segment);
            }
        }
        return segments;
    }

    private static void decode(short[] pcm, int count, int rate, Segment segment) {
        int frame = Math.max(1, rate / 100);
        int from = Math.max(0, (segment.startFrame - 1) * frame);
        int to = Math.min(count, segment.endFrame * frame);
        int onset = -1;
        for (int i = from; i < to; i++) {
            if (Math.abs(pcm[i]) > VOICE_RMS / 2) {
                onset = i;
                break;
            }
        }
        if (onset < 0) {
            return;
        }
        int symbolLen = rate * SYMBOL_MS / 1000;
        int margin = symbolLen / 8;
        StringBuilder text = new StringBuilder();
        int windows = 0;
        int codedWindows = 0;
        double share = 0;
        for (int w = onset; w + symbolLen <= count && w < to; w += symbolLen) {
            int a = w + margin;
            int b = w + symbolLen - margin;
            double sumSq = 0;
            for (int i = a; i < b; i++) {
                sumSq += (double) pcm[i] * pcm[i];
            }
            int n = b - a;
            if (Math.sqrt(sumSq / n) <= VOICE_RMS) {
                break;
            }
            windows++;
            int best = -1;
            double bestPower = 0;
            for (int symbol = 0; symbol <= FILLER; symbol++) {
                double power = goertzel(pcm, a, b, frequency(symbol), rate);
                if (power > bestPower) {
                    bestPower = power;
                    best = symbol;
                }
            }
            double ratio = 2 * bestPower / (n * sumSq);
            if (ratio >= TONE_SHARE) {
                codedWindows++;
                share += Math.min(1, ratio);
                if (best < FILLER) {
                    text.append(ALPHABET.charAt(best));
                }
            }
        }
        segment.coded = windows > 0 && codedWindows >= 0.8 * windows;
        if (segment.coded) {
            segment.text = text.toString();
            segment.confidence = share / codedWindows;
        }
    }

    private static double goertzel(short[] pcm, int from, int to, double freq, int rate) {
        double coeff = 2 * Math.cos(2 * Math.PI * freq / rate);
        double s1 = 0;
        double s2 = 0;
        for (int i = from; i < to; i++) {
            double s0 = pcm[i] + coeff * s1 - s2;
            s2 = s1;
            s1 = s0;
        }
        return s1 * s1 + s2 * s2 - coeff * s1 * s2;
    }

    private static void putAscii(byte[] out, int at, String s) {
        for (int i = 0; i < s.length(); i++) {
            out[at + i] = (byte) s.charAt(i);
        }
    }

    private static void putInt(byte[] out, int at, int v) {
        out[at] = (byte) v;
        out[at + 1] = (byte) (v >> 8);
        out[at + 2] = (byte) (v >> 16);
        out[at + 3] = (byte) (v >> 24);
    }

    private static void putShort(byte[] out, int at, int v) {
        out[at] = (byte) v;
        out[at + 1] = (byte) (v >> 8);
    }

    private static String ascii(byte[] data, int at) {
        if (at + 4 > data.length) {
            return "";
        }
        return new String(new char[]{(char) data[at], (char) data[at + 1], (char) data[at + 2], (char) data[at + 3]});
    }
}
