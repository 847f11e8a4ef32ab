/*
 * Serializes a value to JSON for an HTTP request body. The type adapter writes it through a
 * JsonWriter that the shared Gson instance configures, into an in-memory buffer encoded as UTF-8,
 * and the buffer's bytes become the body under the JSON media type. Each call makes its own buffer
 * and writers, so the converter keeps no state between calls beyond its two final fields.
 */
package n.g0.a;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;

import retrofit2.Converter;

public final class GsonRequestBodyConverter<T> implements Converter<T, RequestBody> {
    public static final MediaType MEDIA_TYPE;


    public static final Charset UTF_8;
    public final TypeAdapter<T> adapter;
    public final Gson gson;


    public GsonRequestBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public RequestBody convert(T value) throws IOException {
    Buffer buffer = new Buffer();
    Charset charset = UTF_8;
    Writer writer = new OutputStreamWriter(buffer.outputStream(), charset);
    // newJsonWriter applies the Gson instance's writer settings, such as HTML escaping and null
    // serialization, instead of JsonWriter's defaults.
    JsonWriter jsonWriter = this.gson.newJsonWriter(writer);
    this.adapter.write(jsonWriter, value);
    // Closing the JSON writer also closes and flushes the OutputStreamWriter, so the buffer holds
    // every encoded character only after this.
    jsonWriter.close();
    return RequestBody.create(MEDIA_TYPE, buffer.readByteString());
}

    static {
        // The media type declares UTF-8, matching the charset UTF_8 used to encode the body.
        MEDIA_TYPE = MediaType.get("application/json; charset=UTF-8");
        UTF_8 = Charset.forName("UTF-8");
    }

}
