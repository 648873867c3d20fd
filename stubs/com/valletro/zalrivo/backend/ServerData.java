// Part of the plain stand-in for the app's backend (BackendStandIn): the data that is the server's own and that no
// request stores (the gift list, products, reasons, banners, topics, questions, keywords, words to read). It ships
// with the stand-in as server-data.txt beside this class, read by default; the system property zalrivo.server.data
// may name another file of the same form. The file holds sections, each headed by the Java name of a reply message in
// brackets, e.g. [com.zalrivo.model.pb.Gift.GetGiftsRsp], followed by that reply in protobuf text format; lines
// that start with # are comments. A reply with no section is empty.
package com.valletro.zalrivo.backend;

import com.google.protobuf.Message;
import com.google.protobuf.TextFormat;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

final class ServerData {
    private ServerData() {
    }

    /** The section of the data file for the prototype's message type, merged into a new builder of that type. */
    @SuppressWarnings("unchecked")
    static <B extends Message.Builder> B of(Message prototype) {
        Message.Builder builder = prototype.newBuilderForType();
        merge(text(System.getProperty("zalrivo.server.data")), prototype.getClass().getCanonicalName(), builder);
        return (B) builder;
    }

    /** Merges the text of one file (as the setting zalrivo.gift.list names) into the builder. */
    static void mergeFile(String file, Message.Builder builder) {
        try {
            TextFormat.merge(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8), builder);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static void merge(String text, String name, Message.Builder builder) {
        StringBuilder section = null;
        for (String line : text.split("\n")) {
            String trimmed = line.trim();
            if (trimmed.startsWith("#")) {
                continue;
            }
            if (trimmed.startsWith("[") && trimmed.endsWith("]")) {
                if (section != null) {
                    break;
                }
                if (trimmed.substring(1, trimmed.length() - 1).equals(name)) {
                    section = new StringBuilder();
                }
            } else if (section != null) {
                section.append(line).append('\n');
            }
        }
        if (section != null) {
            try {
                TextFormat.merge(section, builder);
            } catch (TextFormat.ParseException e) {
                throw new IllegalStateException("server data for " + name + ": " + e.getMessage(), e);
            }
        }
    }

    private static String text(String file) {
        try {
            if (file != null) {
                return new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8);
            }
            try (InputStream in = ServerData.class.getResourceAsStream("server-data.txt")) {
                if (in == null) {
                    throw new IllegalStateException("server-data.txt is not on the class path");
                }
                return new String(readAll(in), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
