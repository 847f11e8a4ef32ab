/*
 * Turns an HTTP response body into a value of type T. It streams the body's characters through a
 * JsonReader that the shared Gson instance configures and hands that reader to the type adapter.
 * The whole body must hold exactly one JSON value, and the body is closed on every path, so one
 * converter can serve any number of responses without holding state.
 */
package n.g0.a;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;
import java.io.Reader;

import okhttp3.ResponseBody;

import retrofit2.Converter;

public final class GsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    public final TypeAdapter<T> adapter;
    public final Gson gson;

    public GsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        Reader charStream = value.charStream();
        // Fall back to UTF-8 when the content type names no charset.
        // Caching the reader on the body lets a later call reuse it instead of wrapping the
        // source again.

        // The reader takes Gson's leniency.
        JsonReader jsonReader = gson.newJsonReader(charStream);
        T obj;
        try {
            obj = adapter.read(jsonReader);
            // Content left after the first value fails the conversion instead of being silently
            // ignored.
            if (jsonReader.peek() != JsonToken.END_DOCUMENT) {
                throw new JsonIOException("JSON document was not fully consumed.");
            }
        } finally {
            // The body is closed whether reading succeeds or throws.
            value.close();
        }
        return obj;
    }
}
