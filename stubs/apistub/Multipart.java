// Part of the stand-in API server (see ApiServer): reads a multipart/form-data upload.
package apistub;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Multipart {
    public static class Part {
        public String name;
        public String fileName;
        public byte[] data;
    }

    private static final Pattern NAME = Pattern.compile("name=\"([^\"]*)\"");
    private static final Pattern FILE = Pattern.compile("filename=\"([^\"]*)\"");

    static List<Part> parse(String contentType, byte[] raw) {
        // Takes all text after "boundary=" with quotes removed; the multipart standard ends that
        // value at a following ';' parameter, but this stub does not.
        String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", "");
        byte[] sep = boundary.getBytes(StandardCharsets.ISO_8859_1);
        List<Part> parts = new ArrayList<>();
        int at = indexOf(raw, sep, 0);
        while (at >= 0) {
            int start = at + sep.length;
            if (start + 2 <= raw.length && raw[start] == '-' && raw[start + 1] == '-') {
                break;
            }
            int headersEnd = indexOf(raw, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(raw, sep, headersEnd);
            if (headersEnd < 0 || next < 0) {
                break;
            }
            String headers = new String(raw, start, headersEnd - start, StandardCharsets.UTF_8);
            Part p = new Part();
            // Only the name and filename of a part's headers are kept; its Content-Type is
            // dropped.
            Matcher m = NAME.matcher(headers);
            p.name = m.find() ? m.group(1) : "";
            Matcher f = FILE.matcher(headers);
            p.fileName = f.find() ? f.group(1) : null;
            int dataStart = headersEnd + 4;
            int dataEnd = next - 2; // the CRLF before the boundary
            p.data = new byte[Math.max(0, dataEnd - dataStart)];
            System.arraycopy(raw, dataStart, p.data, 0, p.data.length);
            parts.add(p);
            at = next;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] pat, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pat.length; i++) {
            for (int j = 0; j < pat.length; j++) {
                if (data[i + j] != pat[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
