package n.g0.a;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import g.c.d.p;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.Charset;

import k.a0;
import k.k0;

import n.h_2;

public final class c<T> implements h_2 {
    public final p<T> b;
    public final Gson a_4;

    public c(Gson gson, p<T> adapter) {
        this.a_4 = gson;
        this.b = adapter;
    }

    @Override
    public Object a(Object o) throws IOException {
        k0 value = (k0) o;
        Gson gson = this.a_4;
        Reader charStream = value.f;
        if (charStream == null) {
            l.h_2 source = value.c();
            a0 contentType = value.b();
            // Fall back to UTF-8 when the content type names no charset.
            Charset resolvedCharset;
            if (contentType != null) {
                Charset charset = contentType.a(j.s.a.a);
                resolvedCharset = charset != null ? charset : j.s.a.a;
            } else {
                resolvedCharset = j.s.a.a;
            }
            charStream = new k0.a(source, resolvedCharset);
            // Caching the reader on the body lets a later call reuse it instead of wrapping the
            // source again.
            value.f = charStream;
        }

        JsonReader jsonReader = new JsonReader(charStream);
        jsonReader.setLenient(gson.k);
        Object obj;
        try {
            obj = b.a(jsonReader);
            // Content left after the first value fails the conversion instead of being silently
            // ignored.
            if (jsonReader.peek() == JsonToken.END_DOCUMENT) {
            } else {
                throw new JsonIOException("JSON document was not fully consumed.");
            }
        } finally {
            // The body is closed whether reading succeeds or throws.
            value.close();
        }
        return obj;
    }
}
