/*
 * Part of the server stand-in: reads a multipart/form-data body into its text fields and its files.
 */
package com.midenix.peanut.server;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

class Multipart {

    static void parse(byte[] body, String boundary, JsonObject fields, List<byte[]> files) {
        byte[] mark = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, mark, 0);
        while (at >= 0) {
            int start = at + mark.length + 2;
            int next = indexOf(body, mark, start);
            if (next < 0 || start >= body.length) break;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headEnd + 4, next - 2);
            if (head.contains("filename=")) files.add(content);
            else fields.addProperty(value(head, "name=\""), new String(content, StandardCharsets.UTF_8));
            at = next;
        }
    }

    private static String value(String head, String key) {
        int i = head.indexOf(key) + key.length();
        return head.substring(i, head.indexOf('"', i));
    }

    private static int indexOf(byte[] data, byte[] what, int from) {
        outer:
        for (int i = from; i <= data.length - what.length; i++) {
            for (int j = 0; j < what.length; j++)
                if (data[i + j] != what[j]) continue outer;
            return i;
        }
        return -1;
    }
}
