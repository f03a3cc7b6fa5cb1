// Stand-in for the iFlytek MSC speech SDK (com.iflytek.cloud, not served by Maven Central): only what
// this app calls, written from its call sites.
package com.iflytek.cloud;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Scores a recording against the text it should say and writes the evaluation XML (not part of the
 * real SDK). Scores are on the engine's 0..5 scale.
 * <p>
 * When the voice is tone code (see {@link StandInVoice}) the words heard are aligned with the
 * words of the text: a word scores by how closely the word heard matches it, missing words score 0
 * and lower the integrity, long pauses and extra words lower the fluency; when nothing matches,
 * except_info is 28676. Any other voice is judged by its energy only: the words of the text are
 * laid over the voiced stretch in proportion to their length, and each scores by how much of its
 * share is voiced and how loud it is, all scaled down when the stretch is much shorter or longer
 * than the text needs. A recording without voice gives except_info 28673 and zero scores.
 */
final class IseScorer {

    static final String EXCEPT_NONE = "0";

    private IseScorer() {
    }

    private static final class WordScore {
        String content;
        int beg;
        int end;
        float score;
        int dpMessage;
        boolean omitted;
        int sentence;
    }

    static boolean isWordCategory(String text, String category) {
        return (category != null && category.toLowerCase(Locale.US).contains("word"))
                || (text != null && text.trim().toLowerCase(Locale.US).startsWith("[word]"));
    }

    /** The text without its "[word]"/"[content]" header lines. */
    static String body(String text) {
        if (text == null) {
            return "";
        }
        StringBuilder out = new StringBuilder();
        for (String line : text.split("\n")) {
            if (line.trim().matches("\\[[A-Za-z_]+\\]")) {
                continue;
            }
            if (out.length() > 0) {
                out.append('\n');
            }
            out.append(line);
        }
        return out.toString().trim();
    }

    static String evaluate(String text, String category, short[] pcm, int count, int rate) {
        boolean wordMode = isWordCategory(text, category);
        String body = body(text);
        List<StandInVoice.Token> tokens = StandInVoice.tokenize(body);
        if (wordMode) {
            for (int i = 0; i < tokens.size(); i++) {
                tokens.get(i).sentence = i;
            }
        }
        int n = tokens.size();
        int frame = Math.max(1, rate / 100);
        int totalFrames = count / frame;
        List<StandInVoice.Segment> segments = StandInVoice.analyse(pcm, count, rate);

        List<WordScore> words = new ArrayList<>();
        for (StandInVoice.Token token : tokens) {
            WordScore w = new WordScore();
            w.content = token.content;
            w.sentence = token.sentence;
            words.add(w);
        }

        float accuracy;
        float fluency;
        float integrity;
        String except = EXCEPT_NONE;
        int speechBeg = 0;
        int speechEnd = 0;

        int voicedFrames = 0;
        int codedFrames = 0;
        for (StandInVoice.Segment s : segments) {
            voicedFrames += s.endFrame - s.startFrame;
            if (s.coded) {
                codedFrames += s.endFrame - s.startFrame;
            }
        }

        if (segments.isEmpty() || n == 0) {
            except = String.valueOf(ErrorCode.MSP_ERROR_ASE_EXCEPT_SILENCE);
            accuracy = 0;
            fluency = 0;
            integrity = 0;
            for (WordScore w : words) {
                w.omitted = true;
                w.dpMessage = 16;
            }
        } else {
            speechBeg = segments.get(0).startFrame;
            speechEnd = segments.get(segments.size() - 1).endFrame;
            // When less than half of the voiced frames are tone code, only loudness, coverage and
            // length are judged. The words actually spoken are never checked, so any speech of
            // about the right length and volume can score high here. This differs from the real
            // engine, which scores pronunciation against the text.
            float[] dims = codedFrames * 2 >= voicedFrames
                    ? scoreCode(tokens, words, segments, rate)
                    : scoreEnergy(tokens, words, segments, pcm, count, rate, speechBeg, speechEnd);
            accuracy = dims[0];
            fluency = dims[1];
            integrity = dims[2];
            boolean anyRead = false;
            for (WordScore w : words) {
                anyRead |= !w.omitted;
            }
            if (!anyRead) {
                except = String.valueOf(ErrorCode.MSP_ERROR_ASE_EXCEPT_NONACCURACY);
            }
        }
        // A single word is only as good as its pronunciation; a text also needs all its words.
        float total = wordMode
                ? accuracy * integrity / 5f
                : (0.6f * accuracy + 0.2f * fluency) * integrity / 5f + 0.2f * integrity;
        return xml(wordMode, category, body, tokens, words, accuracy, fluency, integrity, total, except,
                speechBeg, speechEnd, totalFrames);
    }

    /** Tone-code voice: align the words heard with the words of the text. */
    private static float[] scoreCode(List<StandInVoice.Token> tokens, List<WordScore> words,
                                     List<StandInVoice.Segment> segments, int rate) {
        List<StandInVoice.Segment> heard = new ArrayList<>();
        for (StandInVoice.Segment s : segments) {
            if (s.coded && !s.text.isEmpty()) {
                heard.add(s);
            }
        }
        int n = tokens.size();
        int m = heard.size();
        // Edit distance over words; a substitution costs 1 - similarity.
        double[][] d = new double[n + 1][m + 1];
        for (int i = 0; i <= n; i++) {
            d[i][0] = i;
        }
        for (int j = 0; j <= m; j++) {
            d[0][j] = j;
        }
        for (int i = 1; i <= n; i++) {
            for (int j = 1; j <= m; j++) {
                double sub = d[i - 1][j - 1] + 1 - similarity(tokens.get(i - 1).norm, heard.get(j - 1).text);
                d[i][j] = Math.min(sub, Math.min(d[i - 1][j] + 1, d[i][j - 1] + 1));
            }
        }
        int[] pair = new int[n];
        java.util.Arrays.fill(pair, -1);
        int inserted = 0;
        int i = n;
        int j = m;
        while (i > 0 || j > 0) {
            if (i > 0 && j > 0 && Math.abs(d[i][j] - (d[i - 1][j - 1] + 1
                    - similarity(tokens.get(i - 1).norm, heard.get(j - 1).text))) < 1e-9) {
                pair[i - 1] = j - 1;
                i--;
                j--;
            } else if (i > 0 && Math.abs(d[i][j] - (d[i - 1][j] + 1)) < 1e-9) {
                i--;
            } else {
                inserted++;
                j--;
            }
        }
        int read = 0;
        float sum = 0;
        int lastEnd = heard.isEmpty() ? 0 : heard.get(0).startFrame;
        for (int k = 0; k < n; k++) {
            WordScore w = words.get(k);
            if (pair[k] >= 0) {
                StandInVoice.Segment s = heard.get(pair[k]);
                double sim = similarity(tokens.get(k).norm, s.text);
                w.beg = s.startFrame;
                w.end = s.endFrame;
                w.score = (float) (5 * sim * Math.min(1, s.confidence / 0.9));
                w.omitted = sim < 0.5;
                w.dpMessage = w.omitted ? 16 : 0;
                lastEnd = s.endFrame;
            } else {
                w.beg = lastEnd;
                w.end = lastEnd;
                w.score = 0;
                w.omitted = true;
                w.dpMessage = 16;
            }
            if (!w.omitted) {
                read++;
                sum += w.score;
            }
        }
        float integrity = n == 0 ? 0 : 5f * read / n;
        float accuracy = read == 0 ? 0 : sum / read;
        double pauseSeconds = 0;
        for (int k = 1; k < heard.size(); k++) {
            int gapMs = (heard.get(k).startFrame - heard.get(k - 1).endFrame) * 10;
            if (gapMs > 400) {
                pauseSeconds += (gapMs - 400) / 1000.0;
            }
        }
        double fluency = 1 - 0.5 * pauseSeconds - 0.1 * inserted;
        return new float[]{accuracy, (float) (5 * clamp(fluency)), integrity};
    }

    /** Any other voice: lay the words over the voiced stretch and judge each share by its energy. */
    private static float[] scoreEnergy(List<StandInVoice.Token> tokens, List<WordScore> words,
                                       List<StandInVoice.Segment> segments, short[] pcm, int count,
                                       int rate, int speechBeg, int speechEnd) {
        int frame = Math.max(1, rate / 100);
        boolean[] voiced = StandInVoice.voicedFrames(pcm, count, rate);
        int n = tokens.size();
        // Expected length: 60 ms a letter plus 100 ms a word, and 120 ms between words.
        double[] expected = new double[n];
        double expectedTotal = 0;
        for (int k = 0; k < n; k++) {
            expected[k] = tokens.get(k).content.length() * 6 + 10;
            expectedTotal += expected[k] + (k > 0 ? 12 : 0);
        }
        int span = Math.max(1, speechEnd - speechBeg);
        double ratio = span / expectedTotal;
        double durationFactor = clamp(Math.min(ratio, 1 / ratio) / 0.7);

        double voicedSum = 0;
        int voicedCount = 0;
        for (StandInVoice.Segment s : segments) {
            voicedSum += s.rms * (s.endFrame - s.startFrame);
            voicedCount += s.endFrame - s.startFrame;
        }
        double meanRms = voicedCount == 0 ? 1 : voicedSum / voicedCount;

        double cursor = 0;
        int covered = 0;
        float sum = 0;
        for (int k = 0; k < n; k++) {
            WordScore w = words.get(k);
            if (k > 0) {
                cursor += 12;
            }
            int beg = speechBeg + (int) Math.floor(span * cursor / expectedTotal);
            cursor += expected[k];
            int end = Math.max(beg + 1, speechBeg + (int) Math.floor(span * cursor / expectedTotal));
            end = Math.min(end, Math.max(beg + 1, voiced.length));
            int on = 0;
            for (int f = beg; f < end && f < voiced.length; f++) {
                if (voiced[f]) {
                    on++;
                }
            }
            double coverage = (double) on / (end - beg);
            double loudness = Math.min(1, StandInVoice.rms(pcm, Math.min(count, beg * frame),
                    Math.min(count, end * frame)) / (0.5 * meanRms));
            w.beg = beg;
            w.end = end;
            w.score = (float) (5 * Math.sqrt(coverage) * loudness * durationFactor);
            w.omitted = coverage < 0.3;
            w.dpMessage = w.omitted ? 16 : 0;
            if (!w.omitted) {
                covered++;
            }
            sum += w.score;
        }
        float accuracy = n == 0 ? 0 : sum / n;
        float integrity = (float) (5 * clamp(ratio / 0.7) * (n == 0 ? 0 : (double) covered / n));
        int longPauses = 0;
        for (int k = 1; k < segments.size(); k++) {
            int gap = segments.get(k).startFrame - segments.get(k - 1).endFrame;
            if (gap > 40) {
                longPauses += gap - 40;
            }
        }
        double fluency = 1 - 2.0 * longPauses / span - 0.5 * Math.abs(Math.log(ratio));
        return new float[]{accuracy, (float) (5 * clamp(fluency)), integrity};
    }

    /** 1 - edit distance / longer length, on the letters of the code. */
    static double similarity(String a, String b) {
        if (a.isEmpty() && b.isEmpty()) {
            return 1;
        }
        int[] prev = new int[b.length() + 1];
        int[] cur = new int[b.length() + 1];
        for (int j = 0; j <= b.length(); j++) {
            prev[j] = j;
        }
        for (int i = 1; i <= a.length(); i++) {
            cur[0] = i;
            for (int j = 1; j <= b.length(); j++) {
                int cost = a.charAt(i - 1) == b.charAt(j - 1) ? 0 : 1;
                cur[j] = Math.min(prev[j - 1] + cost, Math.min(prev[j] + 1, cur[j - 1] + 1));
            }
            int[] t = prev;
            prev = cur;
            cur = t;
        }
        return 1 - (double) prev[b.length()] / Math.max(a.length(), b.length());
    }

    private static double clamp(double v) {
        return Math.max(0, Math.min(1, v));
    }

    private static String xml(boolean wordMode, String category, String body, List<StandInVoice.Token> tokens,
                              List<WordScore> words, float accuracy, float fluency, float integrity,
                              float total, String except, int speechBeg, int speechEnd, int totalFrames) {
        String root = wordMode ? "read_word" : ("read_chapter".equals(category) ? "read_chapter" : "read_sentence");
        String node = wordMode ? "read_word" : "read_chapter";
        boolean rejected = !EXCEPT_NONE.equals(except);
        StringBuilder x = new StringBuilder(1024);
        x.append("<?xml version=\"1.0\" ?>\n<xml_result>\n");
        x.append("  <").append(root).append(" lan=\"en\" type=\"study\" version=\"stand-in\">\n");
        x.append("    <rec_paper>\n");
        x.append("      <").append(node)
                .append(attr("accuracy_score", accuracy))
                .append(attr("beg_pos", 0))
                .append(attr("content", body))
                .append(attr("end_pos", totalFrames))
                .append(attr("except_info", except))
                .append(attr("fluency_score", fluency))
                .append(attr("integrity_score", integrity))
                .append(attr("is_rejected", String.valueOf(rejected)))
                .append(attr("total_score", total))
                .append(attr("word_count", tokens.size()))
                .append(">\n");
        int sentenceCount = words.isEmpty() ? 0 : words.get(words.size() - 1).sentence + 1;
        int wordIndex = 0;
        for (int s = 0; s < sentenceCount; s++) {
            List<WordScore> inSentence = new ArrayList<>();
            int first = -1;
            int last = -1;
            for (int k = 0; k < words.size(); k++) {
                if (words.get(k).sentence == s) {
                    inSentence.add(words.get(k));
                    if (first < 0) {
                        first = k;
                    }
                    last = k;
                }
            }
            if (inSentence.isEmpty()) {
                continue;
            }
            boolean firstSentence = first == 0;
            boolean lastSentence = last == words.size() - 1;
            int beg = firstSentence ? 0 : inSentence.get(0).beg;
            int end = lastSentence ? totalFrames : inSentence.get(inSentence.size() - 1).end;
            float sum = 0;
            for (WordScore w : inSentence) {
                sum += w.score;
            }
            x.append("        <sentence")
                    .append(attr("beg_pos", beg))
                    .append(attr("content", sentenceText(body, tokens, first, last)))
                    .append(attr("end_pos", end))
                    .append(attr("index", s))
                    .append(attr("total_score", sum / inSentence.size()))
                    .append(attr("word_count", inSentence.size()))
                    .append(">\n");
            int silenceEnd = rejected && "28673".equals(except) ? totalFrames : speechBeg;
            if (firstSentence && silenceEnd > 0) {
                x.append(wordElement("sil", 0, silenceEnd, -1, 0, 0));
            }
            for (WordScore w : inSentence) {
                x.append(wordElement(w.content, w.beg, w.end, wordIndex++, w.score, w.dpMessage));
            }
            if (lastSentence && speechEnd > 0 && speechEnd < totalFrames) {
                x.append(wordElement("sil", speechEnd, totalFrames, -1, 0, 0));
            }
            x.append("        </sentence>\n");
        }
        x.append("      </").append(node).append(">\n");
        x.append("    </rec_paper>\n");
        x.append("  </").append(root).append(">\n");
        x.append("</xml_result>\n");
        return x.toString();
    }

    private static String sentenceText(String body, List<StandInVoice.Token> tokens, int first, int last) {
        int start = tokens.get(first).start;
        int end = tokens.get(last).end;
        String plain = body.replace('\u2019', '\'');
        while (end < plain.length() && !Character.isWhitespace(plain.charAt(end))
                && !Character.isLetterOrDigit(plain.charAt(end))) {
            end++;
        }
        return body.substring(start, Math.min(end, body.length()));
    }

    private static String wordElement(String content, int beg, int end, int index, float score, int dp) {
        StringBuilder x = new StringBuilder("          <word");
        x.append(attr("beg_pos", beg)).append(attr("content", content));
        if (dp != 0) {
            x.append(attr("dp_message", dp));
        }
        x.append(attr("end_pos", end));
        if (index >= 0) {
            x.append(attr("global_index", index));
        }
        x.append(attr("total_score", score)).append("/>\n");
        return x.toString();
    }

    private static String attr(String name, float value) {
        return attr(name, String.format(Locale.US, "%.6f", value));
    }

    private static String attr(String name, int value) {
        return attr(name, String.valueOf(value));
    }

    private static String attr(String name, String value) {
        StringBuilder x = new StringBuilder(" ").append(name).append("=\"");
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
                case '&':
                    x.append("&amp;");
                    break;
                case '<':
                    x.append("&lt;");
                    break;
                case '>':
                    x.append("&gt;");
                    break;
                case '"':
                    x.append("&quot;");
                    break;
                case '\n':
                    x.append("&#10;");
                    break;
                default:
                    x.append(c);
            }
        }
        return x.append('"').toString();
    }
}
