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

public final class b<T> implements Converter {
    public static final MediaType c;


    public static final Charset d;
    public final TypeAdapter<T> b;
    public final Gson a_4;


    public b(Gson gson, TypeAdapter<T> adapter) {
        this.a_4 = gson;
        this.b = adapter;
    }

    @Override
    public  Object convert(Object value) throws IOException {
    Buffer buffer = new Buffer();
    Charset charset = d;
    Writer writer = new OutputStreamWriter(buffer.outputStream(), charset);
    JsonWriter jsonWriter = this.a_4.newJsonWriter(writer);
    this.b.write(jsonWriter, (T) value);
    // Closing the JSON writer also closes and flushes the OutputStreamWriter, so the buffer holds
    // every encoded character only after this.
    jsonWriter.close();
    return RequestBody.create(c, buffer.readByteString());
}

    static {
        // The media type declares UTF-8, matching the charset d used to encode the body.
        c = MediaType.get("application/json; charset=UTF-8");
        d = Charset.forName("UTF-8");
    }

}
