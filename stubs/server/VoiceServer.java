// Stand-in for the voice-processing server the app's VoiceApi calls (its real service can't be
// had). A plain JDK HTTP server on this machine: POST /process_voice?key=C:maj&api_key=... with a
// multipart part "file" holding a PCM WAV answers with that WAV pitch-corrected to the key's
// scale (each grain's pitch moved to the nearest note of the major or minor scale).
// Run: java stubs/server/VoiceServer.java [port]   (default 8089; 0 picks a free port)
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

public class VoiceServer {
    static final int GRAIN = 2048, HOP = GRAIN / 2;
    static final int[] MAJOR = {0, 2, 4, 5, 7, 9, 11}, MINOR = {0, 2, 3, 5, 7, 8, 10};

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/process_voice", VoiceServer::handle);
        server.start();
        System.out.println("VoiceServer listening on http://localhost:" + server.getAddress().getPort());
    }

    static void handle(HttpExchange ex) throws java.io.IOException {
        int status = 200;
        byte[] answer;
        try {
            Map<String, String> query = new HashMap<>();
            String raw = ex.getRequestURI().getRawQuery();
            for (String pair : raw == null ? new String[0] : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                query.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
            boolean[] scale = scale(query.getOrDefault("key", ""));
            byte[] wav = filePart(ex.getRequestHeaders().getFirst("Content-Type"), ex.getRequestBody().readAllBytes());
            if (!ex.getRequestMethod().equals("POST") || scale == null || wav == null) {
                status = 400;
                answer = "POST a multipart part \"file\" and a key such as C:maj or A:min\n".getBytes();
            } else {
                answer = correct(wav, scale);
            }
        } catch (Exception e) {
            status = 415;
            answer = ("cannot process the upload: " + e + "\n").getBytes();
        }
        ex.getResponseHeaders().set("Content-Type", status == 200 ? "audio/wav" : "text/plain");
        ex.sendResponseHeaders(status, answer.length);
        ex.getResponseBody().write(answer);
        ex.close();
    }

    /** The pitch classes of a key "Root:maj" or "Root:min" (root C..B with # or b), or null. */
    static boolean[] scale(String key) {
        String[] parts = key.split(":");
        if (parts.length != 2 || parts[0].isEmpty() || "CDEFGAB".indexOf(parts[0].charAt(0)) < 0) return null;
        int[] steps = parts[1].equals("maj") ? MAJOR : parts[1].equals("min") ? MINOR : null;
        if (steps == null) return null;
        int root = MAJOR["CDEFGAB".indexOf(parts[0].charAt(0))];
        for (char c : parts[0].substring(1).toCharArray()) {
            if (c == '#') root++; else if (c == 'b') root--; else return null;
        }
        boolean[] in = new boolean[12];
        for (int s : steps) in[Math.floorMod(root + s, 12)] = true;
        return in;
    }

    /** The body of the multipart part named "file", or null. */
    static byte[] filePart(String contentType, byte[] body) {
        int at = contentType == null ? -1 : contentType.indexOf("boundary=");
        if (at < 0) return null;
        String delimiter = "--" + contentType.substring(at + 9).replace("\"", "");
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split(java.util.regex.Pattern.quote(delimiter))) {
            int headersEnd = part.indexOf("\r\n\r\n");
            if (headersEnd < 0 || !part.substring(0, headersEnd).contains("name=\"file\"")) continue;
            String content = part.substring(headersEnd + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            return content.getBytes(StandardCharsets.ISO_8859_1);
        }
        return null;
    }

    /** Reads an integer PCM WAV, corrects each channel, writes it back in the same format. */
    static byte[] correct(byte[] wav, boolean[] scale) throws Exception {
        AudioInputStream in = AudioSystem.getAudioInputStream(new ByteArrayInputStream(wav));
        AudioFormat f = in.getFormat();
        boolean signed = f.getEncoding() == AudioFormat.Encoding.PCM_SIGNED;
        if (!signed && f.getEncoding() != AudioFormat.Encoding.PCM_UNSIGNED) throw new IllegalArgumentException("not integer PCM");
        byte[] bytes = in.readAllBytes();
        int width = f.getSampleSizeInBits() / 8, channels = f.getChannels(), frames = bytes.length / (width * channels);
        double full = Math.pow(2, f.getSampleSizeInBits() - 1);
        for (int c = 0; c < channels; c++) {
            double[] x = new double[frames];
            for (int i = 0; i < frames; i++) {
                long v = 0;
                for (int b = 0; b < width; b++) {
                    v = (v << 8) | (bytes[(i * channels + c) * width + (f.isBigEndian() ? b : width - 1 - b)] & 0xff);
                }
                x[i] = signed ? (v << (64 - 8 * width) >> (64 - 8 * width)) / full : v / full - 1;
            }
            double[] y = shift(x, f.getSampleRate(), scale);
            for (int i = 0; i < frames; i++) {
                long v = (long) Math.floor(Math.max(-1, Math.min(1, y[i])) * full);
                v = Math.min(v, (long) full - 1) + (signed ? 0 : (long) full);
                for (int b = 0; b < width; b++) {
                    bytes[(i * channels + c) * width + (f.isBigEndian() ? width - 1 - b : b)] = (byte) (v >> (8 * b));
                }
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        AudioSystem.write(new AudioInputStream(new ByteArrayInputStream(bytes), f, frames), AudioFileFormat.Type.WAVE, out);
        return out.toByteArray();
    }

    /**
     * Pitch-synchronous overlap-add: Hann grains at half-grain hops, each voiced grain read at the
     * rate that moves its pitch to the nearest scale note; the read position jumps by whole periods
     * to stay within half a period of the grain's own place, so the length is kept.
     */
    static double[] shift(double[] x, float rate, boolean[] scale) {
        double[] y = new double[x.length];
        double read = 0, lastRatio = 1;
        boolean lastVoiced = false;
        for (int s = -HOP; s < x.length; s += HOP) {
            int center = s + GRAIN / 2;
            double pitch = pitch(x, s, rate), ratio = 1;
            if (pitch > 0) {
                double midi = 69 + 12 * Math.log(pitch / 440) / Math.log(2), best = Double.MAX_VALUE;
                for (int m = (int) Math.floor(midi) - 2; m <= (int) Math.ceil(midi) + 2; m++) {
                    if (scale[Math.floorMod(m, 12)] && Math.abs(m - midi) < Math.abs(best - midi)) best = m;
                }
                ratio = Math.pow(2, (best - midi) / 12);
                double period = rate / pitch;
                read = lastVoiced ? read + HOP * lastRatio : center;
                while (read - center > period / 2) read -= period;
                while (center - read > period / 2) read += period;
            } else {
                read = center;
            }
            for (int k = 0; k < GRAIN; k++) {
                if (s + k < 0 || s + k >= x.length) continue;
                double pos = read + (k - GRAIN / 2) * ratio;
                int i = (int) Math.floor(pos);
                double frac = pos - i, a = at(x, i), b = at(x, i + 1);
                y[s + k] += (a + (b - a) * frac) * (0.5 - 0.5 * Math.cos(2 * Math.PI * k / GRAIN));
            }
            lastVoiced = pitch > 0;
            lastRatio = ratio;
        }
        return y;
    }

    static double at(double[] x, int i) {
        return i < 0 || i >= x.length ? 0 : x[i];
    }

    /** YIN (cumulative mean normalized difference, threshold 0.15) on the grain at s, or -1. */
    static double pitch(double[] x, int s, float rate) {
        int w = GRAIN / 2;
        double[] d = new double[w];
        double running = 0;
        d[0] = 1;
        for (int t = 1; t < w; t++) {
            double sum = 0;
            for (int j = 0; j < w; j++) {
                double diff = at(x, s + j) - at(x, s + j + t);
                sum += diff * diff;
            }
            running += sum;
            d[t] = running > 0 ? sum * t / running : 1;
        }
        int t = 2;
        while (t < w && d[t] >= 0.15) t++;
        if (t >= w) return -1;
        while (t + 1 < w && d[t + 1] < d[t]) t++;
        double better = t, den = t + 1 < w ? d[t - 1] - 2 * d[t] + d[t + 1] : 0;
        if (den != 0) better += (d[t - 1] - d[t + 1]) / (2 * den);
        return rate / better;
    }
}
